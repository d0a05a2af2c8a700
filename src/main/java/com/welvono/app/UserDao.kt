package com.welvono.app

/**
 * DAO of mention_parameters.
 */
abstract class UserDao : SuspendingSession()
