package com.welvono.app

/**
 * DAO of reactions: the count of each reaction on each content; getCount reads the like (reaction 1).
 */
abstract class NotificationDao : SuspendingSession() {
    abstract suspend fun getCount(contentId: Long): Int?
}
