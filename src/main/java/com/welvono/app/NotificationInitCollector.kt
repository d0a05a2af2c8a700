/*
 * Mirrors the notification paging processor's state into the view model's notificationsCountState.
 * collectState suspends while stateFlow emits, and only values that FilteredFlowCollector lets
 * through reach StateCollector.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

class NotificationInitCollector(private val viewModel: NotificationViewModel) {

    private class StateCollector<T>(private val viewModel: NotificationViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A value that is not a StateData throws ClassCastException here and ends the
            // collection.
            val state = (value as PagingCommandProcessor.StateData).state
            viewModel.notificationsCountState.value = state
        }
    }

    suspend fun collectState() {
        with(viewModel) {
            val d = notificationPagingCommandProcessor.stateFlow
            d.collect(FilteredFlowCollector(StateCollector(this)))
        }
    }
}
