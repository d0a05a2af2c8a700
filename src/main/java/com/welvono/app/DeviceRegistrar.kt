/*
 * Registers a device by passing its id and push token, tagged as ANDROID, in a RegisterDeviceDto
 * to the AuthorizationDevice register call.
 */
package com.welvono.app

import com.welvono.platform.services.apis.AuthorizationDevice
import com.welvono.platform.services.models.DeviceType
import com.welvono.platform.services.models.RegisterDeviceDto

class DeviceRegistrar(val authorizationRepository: AuthorizationDevice) : AuthNetworkDataSource {
    override suspend fun registerDevice(deviceId: String, pushToken: String) {
        authorizationRepository.register(RegisterDeviceDto(deviceId, DeviceType.ANDROID, pushToken))

    }
}
