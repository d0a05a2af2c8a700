package com.welvono.app

/** What the logout and the token authenticator call to send the user to the login. */
interface ForceLogout {
    suspend fun navigateToLogin()
}
