package com.welvono.subscriptions.presentation.followers

import kotlinx.coroutines.flow.collectLatest

internal class HandleInitLambda(
    private val viewModel: FollowersViewModel
) {

    suspend operator fun invoke() {
        val flow = viewModel.subscriptionsStorage.observeCount()
        // Every emitted count is passed to the view model as a FollowersCountCollected action.
        flow.collectLatest { count ->
            viewModel.doAction(FollowersViewModel.FollowersCountCollected(count))
        }
    }
}
