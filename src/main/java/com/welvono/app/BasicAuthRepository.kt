/*
 * Covers anonymous sign-in and token refresh: loginAnonymous yields an AuthSession, and refresh
 * turns a refresh-token DTO into a RefreshDto.
 */
package com.welvono.app

import com.welvono.platform.services.models.AnonymousLoginDto
import com.welvono.platform.services.models.RefreshDto
import com.welvono.platform.services.models.RefreshTokenDto

interface BasicAuthRepository {

    suspend fun loginAnonymous(dto: AnonymousLoginDto): AuthSession

    suspend fun refresh(dto: RefreshTokenDto): RefreshDto
}
