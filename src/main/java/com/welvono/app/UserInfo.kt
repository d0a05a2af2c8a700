/*
 * Holds a user's id together with whether that user is anonymous.
 */
package com.welvono.app

data class UserInfo(
    val userId: String,
    val isAnonymous: Boolean,
)
