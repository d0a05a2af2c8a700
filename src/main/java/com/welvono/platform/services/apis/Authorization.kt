package com.welvono.platform.services.apis

import com.welvono.platform.services.models.DeleteDevicesDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** The signed-in devices of the user. */
class Authorization(client: OkHttpClient) : ApiClient(client) {
    /** Ends the session of the device. */
    suspend fun logout(deleteDevicesDto: DeleteDevicesDto): Unit =
        request("POST", "authorization/logout", body = deleteDevicesDto)

    suspend fun deleteDevices(deleteDevicesDto: DeleteDevicesDto): Unit =
        request("DELETE", "authorization/devices", body = deleteDevicesDto)
}
