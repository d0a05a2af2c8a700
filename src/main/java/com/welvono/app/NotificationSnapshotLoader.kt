package com.welvono.app

import com.welvono.platform.services.apis.PushNotifications

class NotificationSnapshotLoader(
    private val notificationsApi: PushNotifications,
    private val snapshotRepository: ChipzHolder,
) : ChipsFeedSource2<NotificationData> {

    override suspend fun loadPage(
        offset: Int,
        limit: Int,
    ): Result<Int> {
        try {
            val items =
                notificationsApi.getNotificationsV2(limit, offset / limit, sortBy = PushNotifications.SortBy_getNotificationsV2.ESNisNew)
                    .content
                    .orEmpty()
                    .map { it.toNotificationDomain() }
                    .toMutableList()
                    .insertDateHeaders(offset == 0)
                    .also {
                        // The new page goes in front of the stored list, and the state then
                        // publishes that same combined list.
                        snapshotRepository.items = it + snapshotRepository.items
                        snapshotRepository.stateFlow.value = snapshotRepository.items
                    }
            // The count includes any header rows that were inserted.
            return Result.success(items.size)
        } catch (e: Exception) {
            // Failures come back as Result.failure instead of being thrown to the caller.
            return Result.failure(e)
        }
    }

    override suspend fun initialize() {

    // Clears the list and publishes the empty list, so observers see the reset.
    snapshotRepository.items = emptyList()
    snapshotRepository.stateFlow.value = snapshotRepository.items

    }
    suspend fun MutableList<NotificationData>.insertDateHeaders(
        isFirstPage: Boolean,
    ): List<NotificationData> = this.apply {
        // An empty page returns at once, without fetching the unread count or adding headers.
        if (this.isEmpty()) return emptyList()
        val unreadCount = notificationsApi.getCountNewNotification().total ?: 0L

        // A null total counts as 0, so the counter 1 header is added only on the first page with
        // unread items.
        if (isFirstPage && unreadCount > 0) {
            add(0, NotificationData(null, null, null, null, null, null, null, null, null, null, null, false).apply { counter = 1 })
        }
        for (index in 0 until this.size - 1) {
            val notification = get(index)
            val nextNotification = get(index + 1)

            // A counter 2 row marks where new items end; a null isNew matches neither side.
            if (notification.isNew == true && nextNotification.isNew == false) {
                add(index + 1, NotificationData(null, null, null, null, null, null, null, null, null, null, null, false).apply { counter = 2 })
            }
            if (notification.id != null) {
                notification.counter = 3
            }
        }

    }
}
