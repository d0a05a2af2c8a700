package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

/**
 * The recommender notice was swiped away: it is marked read.
 */
class HudSeekListener(private val fragment: FeedFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.dispatch(FeedViewModel.CloseRecommenderLegal)
    }
}
