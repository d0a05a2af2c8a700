/*
 * Sends one Unit event through the holder's event channel via emit.
 */
package com.welvono.app

internal suspend fun NotificationClickCoroutine(notificationViewHolder: NotificationViewHolder) {
  notificationViewHolder.eventChannel.emit(Unit)
}
