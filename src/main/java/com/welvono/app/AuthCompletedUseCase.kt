package com.welvono.app

/**
 * Ends the auth flow: invoke after a login, cancel when the user leaves it. The actions set here
 * run then, and the finished action last.
 */
interface AuthCompletedUseCase {

    suspend operator fun invoke()

    suspend fun cancel()

    fun setOnFinishedAction(action: () -> kotlin.Unit)

    fun setOnCancelAction(action: suspend () -> kotlin.Unit)

    fun setOnAuthAction(action: suspend () -> kotlin.Unit)
}
