/*
 * Immutable record of a signed-in user's identity and profile fields.
 */
package com.welvono.app

data class AuthUser(
    val id: Long,
    val anonymous: Boolean,
    val nickName: String,
    val phoneNumber: String,
    val avatar: String
)
