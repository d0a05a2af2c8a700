package com.welvono.app

/**
 * Second login step: confirms the SMS code and stores the session.
 */
interface AuthUseCase {

    suspend fun authenticate(phone: String, code: String)
}
