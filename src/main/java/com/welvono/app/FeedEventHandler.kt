package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

// Forwards the feed item to the feed view model as an OpenProfile event
class FeedEventHandler(private val feedFragment: FeedFragment) : (FeedEntity) -> Unit {
    /**
     * Every call dispatches. Repeated taps send repeated events.
     */
    override fun invoke(item: FeedEntity) {
        feedFragment.viewModel.dispatch(FeedViewModel.OpenProfile(item))
    }
}
