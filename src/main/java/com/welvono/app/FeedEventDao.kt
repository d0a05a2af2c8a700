/*
 * Declares a suspending lookup of one user row by id; the nullable result stands for no matching
 * row.
 */
package com.welvono.app

/**
 * DAO of user_short_data.
 */
abstract class FeedEventDao : SuspendingSession() {
    abstract suspend fun getById(id: Long): UserShortData2?
}
