/*
 * Callback taking a feed item and its video progress. It dispatches StartTrackingVideoProgress to
 * the fragment's view model and sets ignoreHudUpdates, so later calls do nothing while that flag
 * stays set.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

internal class

FeedItemViewedAction(
    private val fragment: FeedFragment
) : Function2<FeedEntity, Float, Unit> {

    override fun invoke(feedItem: FeedEntity, videoProgress: Float) {
        if (!fragment.ignoreHudUpdates) {
            fragment.ignoreHudUpdates = true
            fragment.viewModel.dispatch(
                FeedViewModel.StartTrackingVideoProgress(
                    feedItem,
                    videoProgress
                )
            )
        }
    }
}
