package com.welvono.app

import androidx.recyclerview.widget.RecyclerView
import com.welvono.features.notifications.presentation.NotificationFragment
import kotlinx.coroutines.launch

/**
 * Marks the rows that scroll into view as seen, and loads the next page at the end of the list.
 */
class NotificationScrollListener(private val fragment: NotificationFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.markVisibleNotificationsAsSeen()
        if (!recyclerView.canScrollVertically(1)) {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { NotificationAppendAction(viewModel).invokeSuspend() }
        }
    }
}
