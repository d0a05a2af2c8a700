package com.welvono.app

/**
 * Equality and hashing compare both id and isAnonymous.
 */
data class UserInfo(
    val id: String,
    val isAnonymous: Boolean,
)
