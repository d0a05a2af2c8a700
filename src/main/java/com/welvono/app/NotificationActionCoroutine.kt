/*
 * Decides what a click on a notification row does. A selected row opens its target link, and an
 * unselected row passes the first asset's content id to the click callback. With no asset, only an
 * already read row with a target URI opens its link, and a row without a notification does
 * nothing.
 */
package com.welvono.app

import kotlinx.coroutines.launch

fun NotificationActionCoroutine(item: NotificationViewHolder) {
    item.notification?.let { notification ->
        if (item.isSelected) {
            item.scope.launch {
                OpenTargetLinkCoroutine(item, notification).openTargetLink()
            }

        } else {
            val contentId =
                notification.listAssets?.firstOrNull()?.contentId
            if (contentId != null) {
                item.eventsNotificationListCallback.onNotificationClick(
                    contentId,
                    notification
                )
            } else if (!notification.targetUri.isNullOrEmpty() && item.isRead) {
                item.scope.launch {
                    OpenTargetLinkCoroutine(item, notification).openTargetLink()
                }
            }
        }
    }
}
