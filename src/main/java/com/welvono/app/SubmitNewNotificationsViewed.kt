/*
 * Marks new notifications as viewed. Only ones with isNew exactly true and a non-null id count,
 * and nothing is sent when none remain.
 */
package com.welvono.app

class SubmitNewNotificationsViewed(private val notifications: List<NotificationEntity>, private val viewModel: NotificationViewModel) {

    suspend operator fun invoke() {
        notifications.filter { it.isNew == true }.mapNotNull { it.id }
            .takeIf { it.isNotEmpty() }
            ?.let { viewModel.notificationsCountUseCase.markAsViewed(it) }
    }

}
