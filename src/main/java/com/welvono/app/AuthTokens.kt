/*
 * Serializable holder for a refresh token, an optional session timestamp, an instance UUID and an
 * optional FCM token.
 */
package com.welvono.app

import java.io.Serializable
import java.time.OffsetDateTime

data class AuthTokens(
    val refreshToken: String,
    val expiredSessionAccessToken: OffsetDateTime?,
    val instanceUuid: String,
    val fcmToken: String?,
) : Serializable
