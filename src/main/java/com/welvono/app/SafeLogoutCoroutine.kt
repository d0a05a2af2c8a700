/*
 * Runs a logout with false and catches any Exception, logging it through the given scope instead
 * of letting it propagate.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber.DebugTree

class SafeLogoutCoroutine (val tokenAuthenticator: TokenAuthenticator){


    suspend operator fun invoke(safeCoroutineScope: CoroutineScope) {
        try {
            tokenAuthenticator.logoutUseCase.logout(false)
        } catch (e: Exception) {
            logException(safeCoroutineScope, DebugTree(), e)
        }
    }
}
