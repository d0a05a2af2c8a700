/*
 * Implements the phone-code login on the network side. Both calls first read the device instance
 * id, so the server links the code request and the confirmation to the same device.
 * sendVerificationCode is expected to run before loginWithCode, which sends the phone number and
 * code back with that id.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.services.models.AuthDto
import com.welvono.platform.services.models.ConfirmCodeLoginDto
import com.welvono.platform.services.models.RequestCodeDto
import com.welvono.platform.stdlib.DeviceInstanceIdRepository

class AnonymousAuthRepository(
    private val authenticationApi: Authentication,
    private val deviceInstanceIdRepository: DeviceInstanceIdRepository,
) : AuthAnonymousNetworkDataSource {

    /**
     * API exceptions are not caught here and reach the caller; on success the confirmed response
     * becomes a session that carries authNumber.
     */
    override suspend fun loginWithCode(authDto: AuthDto, authNumber: String): AuthSession {
        Logger.tag(AnonymousAuthRepository::class.java.simpleName)
        Logger.d("authNumber")
        // A null id is sent as an empty string instead of stopping the login.
        val instanceId = deviceInstanceIdRepository.getId().orEmpty()
        val confirmedAuthentication = authenticationApi.confirmSmsCode(
            ConfirmCodeLoginDto(
                deviceUuid = instanceId,
                phoneNumber = authDto.phoneNumber,
                code = authDto.code,
            ),
        )

        return confirmedAuthentication.toAuthSession(authNumber)
    }

    override suspend fun sendVerificationCode(phone: String) {
        val instanceId = deviceInstanceIdRepository.getId().orEmpty()
        authenticationApi.requestSmsCode(
            RequestCodeDto(
                deviceUuid = instanceId,
                phoneNumber = phone,
            ),
        )
    }
}
