/*
 * Holds a session token that can be reassigned in place.
 */
package com.welvono.app

data class SessionAccessToken(var token: String = "")
