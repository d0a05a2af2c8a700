/*
 * Lets a feed fragment handle a tapped feed item as a plain one-argument callback, by dispatching
 * a ShowOrigin action for that item to its view model.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

class FeedEventForwarder(
    private val feedFragment: FeedFragment
) : Function1<FeedEntity, Unit> {
    override fun invoke(
        feedItem: FeedEntity
    ) {
        feedFragment.viewModel.dispatch(
            FeedViewModel.ShowOrigin(
                feedItem
            )
        )
    }
}
