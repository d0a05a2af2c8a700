package com.welvono.app

/**
 * Settings of a DAO session (SuspendingSession.createConfig).
 */
class SessionConfig {
    var closeBehavior: CloseBehavior = CloseBehavior.KEEP_OPEN
}
