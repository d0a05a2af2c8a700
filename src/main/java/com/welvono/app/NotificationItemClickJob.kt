/*
 * Opens a profile by id through the fragment's profileNavigator, marking the notification screen
 * as the previous screen and passing null as the last argument.
 */
package com.welvono.app

import com.welvono.features.notifications.presentation.NotificationFragment

/**
 * Opens the profile for id.
 */
class NotificationItemClickJob(
    private val fragment: NotificationFragment,
    private val id: Long,
    private val notification: NotificationEntity,
) {
    suspend operator fun invoke() {
        fragment.profileNavigator.openProfile(id, ProfilePrevScreenAttrs(ScreenName.NOTIFICATION), null)
    }
}
