package com.welvono.platform.services.apis

import com.welvono.platform.services.models.AnonymousLoginDto
import com.welvono.platform.services.models.ConfirmCodeLoginDto
import com.welvono.platform.services.models.RefreshDto
import com.welvono.platform.services.models.RefreshTokenDto
import com.welvono.platform.services.models.RequestCodeDto
import com.welvono.platform.services.models.SecurityTokenDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Phone-code and anonymous login, and token refresh. */
class Authentication(client: OkHttpClient) : ApiClient(client) {
    /** Asks the server to send a login code to the phone number. */
    suspend fun requestSmsCode(requestCodeDto: RequestCodeDto): Unit =
        request("POST", "auth/sms-code", body = requestCodeDto)

    /** Logs in with the code that was sent to the phone number. */
    suspend fun confirmSmsCode(confirmCodeLoginDto: ConfirmCodeLoginDto): SecurityTokenDto =
        request("POST", "auth/sms-code/confirm", body = confirmCodeLoginDto)

    suspend fun loginAnonymous(anonymousLoginDto: AnonymousLoginDto): SecurityTokenDto =
        request("POST", "auth/anonymous", body = anonymousLoginDto)

    suspend fun refresh(refreshTokenDto: RefreshTokenDto): RefreshDto =
        request("POST", "auth/refresh", body = refreshTokenDto)
}
