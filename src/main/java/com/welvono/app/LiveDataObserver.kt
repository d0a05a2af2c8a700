/*
 * Relays LiveData changes to a receiver chosen by an integer: type 0 forwards each value into a
 * send channel, and any other type reads the value as a feed UI state and may launch a first-item
 * view report.
 */
package com.welvono.app

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import timber.log.Timber

internal class LiveDataObserver(
    private val target: Any,
    private val type: Int,
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (type) {
            // trySend never suspends, so a full or closed channel leaves the value undelivered,
            // and the result is ignored.
            0 -> {
                (target as SendChannel<Any?>).trySend(data)
            }

            else -> {
                // Any other type expects this view model and one of its UiStates (each carries the
                // model); a mismatch throws ClassCastException.
                val viewModel = target as MainRecommendFeedViewModel
                val state = data as FeedViewModel.UiState
                val first = state.uiModel.currentItem
                // The report is launched only when pendingViewTime is non-zero and the state has a
                // current item.
                if (viewModel.pendingViewTime != 0L && first != null) {
                    Timber.tag("deeplinks")
                    Timber.d("MainRecommendFeedViewModel open comments")
                    viewModel.viewModelScope.launch { MainRecommendFeedViewModel.FirstItemViewReporter(viewModel, first).report() }
                }
            }
        }
    }
}
