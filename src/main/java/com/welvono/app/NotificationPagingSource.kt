package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * The loaded notifications as the activity screen shows them, and the next page on demand.
 */
class NotificationPagingSource(
    notifications: StateFlow<List<NotificationData>>,
    private val notificationActivityUseCase: NotificationActivityUseCase,
) {
    /** The marks (the new header, the seen divider) have no view: they are not drawn. */
    val items: Flow<List<NotificationEntity>> = notifications.map { list ->
        list.map { it.toEntity() }.filter { it.notificationUiType == NotificationUiType.NOTIFICATION }
    }

    suspend fun append() = notificationActivityUseCase.receiveSuspend()

    /**
     * The row kind comes from the counter that the loader set: 1 and 2 are the marks.
     */
    private fun NotificationData.toEntity() = NotificationEntity(
        id = id,
        options = options,
        createdAt = createdAt,
        listAssets = listAssets,
        cover = cover,
        notificationType = notificationType,
        isNew = isNew,
        targetUri = targetUri,
        message = message,
        users = users?.map { UserProfile(it.id, it.nickName, it.avatar, it.isSubscribed, it.description, it.profileBadges) },
        totalUserCount = totalUserCount,
        isSubscribed = isSubscribed,
        notificationUiType = when (counter) {
            1 -> NotificationUiType.NEW_HEADER
            2 -> NotificationUiType.SEEN_DIVIDER
            else -> NotificationUiType.NOTIFICATION
        }
    )
}
