package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

/**
 * The subscribe button of the HUD was pressed for the author with this id.
 */
class HudSkipListener(private val fragment: FeedFragment) : (Long) -> Unit {
    override fun invoke(userId: Long) {
        fragment.viewModel.dispatch(FeedViewModel.Subscribe(userId))
    }
}
