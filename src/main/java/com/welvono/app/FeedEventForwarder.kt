package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

private
/**
 * Turns each received feed item into a ShowOrigin event for the fragment's view model.
 */
class FeedEventForwarder(
    private val feedFragment: FeedFragment
) : Function1<FeedItem, Unit> {
    override fun invoke(
        feedItem: FeedItem
    ) {
        feedFragment.viewModel.dispatch(
            FeedViewModel.FeedEvent.ShowOrigin(
                feedItem
            )
        )
    }
}
