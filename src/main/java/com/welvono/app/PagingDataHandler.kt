package com.welvono.app

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import com.welvono.features.notifications.presentation.NotificationFragment

/**
 * Shows each new list of notifications, or the empty text when there is none.
 */
class PagingDataHandler(private val fragment: NotificationFragment) : Observer<List<NotificationEntity>> {

    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged(value: List<NotificationEntity>) {
        fragment.notificationsAdapterLocal.items = value
        fragment.notificationsAdapterLocal.notifyDataSetChanged()
        fragment.binding.refreshLayout.isRefreshing = false
        fragment.updateEmptyState(value.isEmpty())
    }
}
