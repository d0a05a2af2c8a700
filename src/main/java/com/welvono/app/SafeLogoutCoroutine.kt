package com.welvono.app

import kotlinx.coroutines.CoroutineScope

class SafeLogoutCoroutine (val tokenAuthenticator: TokenAuthenticator){


    suspend operator fun invoke(safeCoroutineScope: CoroutineScope) {
        // Any Exception from logout is logged and swallowed. An Error still propagates.
        try {
            tokenAuthenticator.logoutUseCase.logout(false)
        } catch (e: Exception) {
            CommonUtils.logException(safeCoroutineScope, DebugTree, e)
        }
    }
}
