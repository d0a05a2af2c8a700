package com.welvono.app

import com.welvono.platform.services.models.AuthDto

/**
 * Phone login against the backend: sends the SMS code and confirms it.
 */
interface AuthAnonymousNetworkDataSource {

    suspend fun loginWithCode(authDto: AuthDto, authNumber: String): AuthSession

    suspend fun sendVerificationCode(phone: String)
}
