/*
 * Sends this device's registration to the server in one POST.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.RegisterDeviceDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Registers this device and its push token. */
class AuthorizationDevice(client: OkHttpClient) : ApiClient(client) {
    /**
     * The DTO is the whole request body; the call returns nothing.
     */
    suspend fun register(registerDeviceDto: RegisterDeviceDto): Unit =
        request("POST", "authorization/devices", body = registerDeviceDto)
}
