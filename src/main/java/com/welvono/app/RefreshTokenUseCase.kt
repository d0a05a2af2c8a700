/*
 * Declares a suspending token refresh and a check of whether the token expires soon.
 */
package com.welvono.app

interface RefreshTokenUseCase {

    suspend fun refreshToken()

    fun isExpiringSoon(): Boolean
}
