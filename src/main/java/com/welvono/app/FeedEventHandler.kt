package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

// Forwards the feed item to the feed view model as an OpenProfile event
class FeedEventHandler(private val feedFragment: FeedFragment) : LambdaB.LambdaB1<FeedItem> {
    /**
     * Every call dispatches. Repeated taps send repeated events.
     */
    override fun invoke(item: FeedItem) {
        feedFragment.viewModel.dispatch(FeedViewModel.OpenProfile(item))
    }
}
