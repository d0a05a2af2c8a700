package com.welvono.app

import com.welvono.platform.services.models.SecurityTokenDto
import com.welvono.platform.services.models.UserRole

/**
 * Throws if refreshToken, expiresAt or user is null. A missing nickname, phone, avatar or
 * token becomes "".
 */
fun SecurityTokenDto.toAuthSession(instance: String): AuthSession {
    return AuthSession(
        tokens = AuthTokens(
            refreshToken!!,
            instanceUuid = instance,
            fcmToken = null,
            expiredSessionAccessToken = expiresAt!!
        ),
        user = AuthUser(
            id = this.user!!.id,
            anonymous = this.user!!.role == UserRole.ANONYMOUS,
            nickName = this.user!!.nickName ?: "",
            phoneNumber = this.user!!.phone ?: "",
            avatar = this.user!!.avatar ?: ""
        ),
        token = token ?: ""
    )
}
