package com.welvono.app

import com.welvono.platform.services.models.DeleteDevicesDto

/**
 * Signs this device out on the backend.
 */
interface AuthorizationApi {

    suspend fun logout(dto: DeleteDevicesDto)
}
