package com.welvono.subscriptions.presentation.followers

import com.welvono.app.collectLatestSafely

internal class HandleInitLambda(
    private val viewModel: FollowersViewModel
) {

    suspend operator fun invoke() {
        val flow = viewModel.subscriptionsStorage.observeCount()
        // Every emitted count is passed to the view model as a CountCollected action.
        flow.collectLatestSafely { count ->
            viewModel.doAction(FollowersViewModel.CountCollected(count))
        }
    }
}
