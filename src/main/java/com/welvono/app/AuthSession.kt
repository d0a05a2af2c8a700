package com.welvono.app

/**
 * What a login returns: the tokens and the user to store, and the access token of the session.
 */
data class AuthSession(
    val tokens: AuthTokens?,
    val user: AuthUser?,
    val token: String,
)
