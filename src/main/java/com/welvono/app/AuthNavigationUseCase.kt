package com.welvono.app

/**
 * Runs an action that needs a signed-in user; a guest is sent to the auth flow first.
 */
interface AuthNavigationUseCase {

    suspend fun authenticate(
        action: suspend () -> kotlin.Unit,
        dismiss: suspend () -> kotlin.Unit = {},
        useMainNavigator: Boolean = true,
    )

    suspend fun authenticateWithFallback(
        action: suspend () -> kotlin.Unit,
        dismiss: suspend () -> kotlin.Unit,
        fallback: suspend () -> kotlin.Unit,
        useMainNavigator: Boolean = true,
    )
}
