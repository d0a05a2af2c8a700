package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

/**
 * The recommender notice's button was pressed (with the notice's URL): the notice is marked read.
 */
class HudPlayListener(private val fragment: FeedFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.viewModel.dispatch(FeedViewModel.OpenRecommenderLegal)
    }
}
