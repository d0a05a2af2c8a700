/*
 * Triggers the notification use case's suspending hasNext check and discards its result.
 */
package com.welvono.app

class RefreshNotificationsAction(private val viewModel: NotificationViewModel) {

    suspend fun refresh() {
        viewModel.notificationActivityUseCase.hasNextSuspend()
    }
}
