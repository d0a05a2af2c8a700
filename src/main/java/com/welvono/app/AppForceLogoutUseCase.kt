package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Asks the main screen to open the login after a logout: navigateToLogin raises loggedOut, the
 * main activity's observer opens the auth screen and resets the flag.
 */
class AppForceLogoutUseCase : ForceLogout {

    val flow = MutableStateFlow<Boolean?>(null)

    val loggedOut: StateFlow<Boolean?> = flow

    override suspend fun navigateToLogin() {
        flow.emit(true)
    }
}
