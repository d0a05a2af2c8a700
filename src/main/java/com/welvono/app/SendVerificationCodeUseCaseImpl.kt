/*
 * Reduces the phone number to digits, asks the anonymous network source to send a code, and
 * reports the outcome as a Result.
 */
package com.welvono.app

import com.welvono.platform.xcore.toDigits

class SendVerificationCodeUseCaseImpl(
    private val authorizationAnonymousNetworkDataSource: AuthAnonymousNetworkDataSource
): SendVerificationCodeUseCaseContract {

    override suspend fun invoke(phone: String): Result<Unit> {
        return try {
            val digits = phone.toDigits()
            authorizationAnonymousNetworkDataSource.sendVerificationCode(digits)
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }
}
