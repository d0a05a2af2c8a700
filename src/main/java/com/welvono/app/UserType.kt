package com.welvono.app

/**
 * Whose profile the analytics panels describe: the signed-in user's own, or another user's.
 */
enum class UserType {
    CURRENT,
    EXTERNAL,
}
