package com.welvono.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class NotificationInitCoroutine(
    private val viewModel: NotificationViewModel
) {

    suspend operator fun invoke() {
        // Refresh only if more activity remains or the refreshed count is positive; otherwise
        // return early.
        if (!viewModel.notificationActivityUseCase.hasNext()) {
            if (viewModel.notificationsCountUseCase.refresh() <= 0L)
                return
        }
        // Launched, not awaited.
        viewModel.viewModelScope.launch {
            viewModel.handleAction(RefreshNotificationsAction)
        }
    }
}
