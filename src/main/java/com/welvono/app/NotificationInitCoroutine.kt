/*
 * Starts a notification refresh when new activity or a positive count is reported.
 */
package com.welvono.app

import kotlinx.coroutines.launch

internal class NotificationInitCoroutine(
    private val viewModel: NotificationViewModel
) {

    suspend operator fun invoke() {
        if (!viewModel.notificationActivityUseCase.hasNew()) {
            // The count is refreshed only when hasNew is false, and a count of zero or below stops
            // the method early.
            if (viewModel.notificationsCountUseCase.refresh() <= 0L)
                return
        }
        // The refresh is launched and not awaited, so invoke returns before the refresh completes.
        viewModel.viewModelScope.launch {
            RefreshNotificationsAction(viewModel).refresh()
        }
    }
}
