package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

/**
 * The like of a video was switched on or off in the HUD.
 */
class ToggleClickListener(private val fragment: FeedFragment) : (FeedEntity, Boolean) -> Unit {
    override fun invoke(entity: FeedEntity, isChecked: Boolean) {
        fragment.viewModel.dispatch(FeedViewModel.ChangeLike(entity, isChecked))
    }
}
