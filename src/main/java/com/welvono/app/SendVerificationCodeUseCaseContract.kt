/*
 * A suspending call on a phone string whose Result carries only success or failure.
 */
package com.welvono.app

interface SendVerificationCodeUseCaseContract {

    suspend operator fun invoke(phone: String): Result<kotlin.Unit>
}
