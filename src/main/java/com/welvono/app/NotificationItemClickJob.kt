package com.welvono.app

import com.welvono.features.notifications.presentation.NotificationFragment

/**
 * Opens the profile for id. The notification type name is passed along, or an empty string when
 * the type is null.
 */
class NotificationItemClickJob(
    private val fragment: NotificationFragment,
    private val id: Long,
    private val notification: NotificationEntity,
) {
    suspend operator fun invoke() {
        fragment.profileNavigator.openProfile(
            id = id,
            metaData = ProfilePrevScreenAttrs(ScreenName.NOTIFICATION),
            type = notification.type?.name.orEmpty(),
        )
    }
}
