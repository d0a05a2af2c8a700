/*
 * Turns on the screen's loading state only while a load runs and the shown list is still null or
 * empty. Loads of later pages leave it off.
 */
package com.welvono.app

import androidx.lifecycle.Observer
import com.welvono.features.notifications.presentation.NotificationFragment

/**
 * The loading views follow the state of the next-page load.
 */
class NotificationsCountHandler(
    private val viewModel: NotificationViewModel,
    private val fragment: NotificationFragment,
) : Observer<PagingLoadState> {

    override fun onChanged(value: PagingLoadState) {
        fragment.updateLoadingState(value == PagingLoadState.Loading && viewModel.notificationsPagingData.value.isNullOrEmpty())
    }
}
