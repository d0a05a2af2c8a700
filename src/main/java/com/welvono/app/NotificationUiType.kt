package com.welvono.app

/**
 * The kind of a row of the notifications list: the mark before the new notifications, the mark
 * where they end, or a notification.
 */
enum class NotificationUiType {
    NEW_HEADER,
    SEEN_DIVIDER,
    NOTIFICATION,
}
