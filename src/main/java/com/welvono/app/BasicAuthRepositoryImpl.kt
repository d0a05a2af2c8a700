/*
 * Adapts the authentication API to the repository interface: anonymous login turns the response
 * into a session carrying the request's device UUID, and refresh passes the API's answer through
 * unchanged.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Authentication
import com.welvono.platform.services.models.AnonymousLoginDto
import com.welvono.platform.services.models.RefreshDto
import com.welvono.platform.services.models.RefreshTokenDto

class BasicAuthRepositoryImpl(
    private val authApi: Authentication,
) : BasicAuthRepository {

    override suspend fun loginAnonymous(dto: AnonymousLoginDto): AuthSession =
        authApi.loginAnonymous(dto).toAuthSession(dto.deviceUuid)

    override suspend fun refresh(dto: RefreshTokenDto): RefreshDto =
        authApi.refresh(dto)
}
