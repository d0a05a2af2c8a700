package com.welvono.app

/**
 * Taps on notifications: one about a content item, or any notification.
 */
interface EventsNotificationListCallback {
    fun onNotificationClick(contentId: Long, notification: NotificationEntity)

    fun onNotificationClick(notification: NotificationEntity)
}
