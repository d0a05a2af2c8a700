package com.welvono.app

import com.welvono.platform.services.apis.PushNotifications

/**
 * Takes the notifications the user has seen. The server keeps their read state, so the unread
 * count is fetched again.
 */
class NotificationsRepository(
    private val notificationsApi: PushNotifications,
    private val countRepository: NotificationsCountRepository,
) {
    suspend fun saveNotifications(ids: List<Long>) {
        countRepository.fetchNewNotificationsCount()
    }
}
