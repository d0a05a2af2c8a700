/*
 * Runs the notification click handling only after events on the item's channel have stayed quiet
 * for 300 ms.
 */
package com.welvono.app

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

suspend fun NotificationClickCoroutine2(item: NotificationViewHolder) {
    item.eventChannel.debounce(300L).collectLatest {
        NotificationActionCoroutine(item)
    }
}
