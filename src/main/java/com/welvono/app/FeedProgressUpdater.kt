/*
 * Callback that sends an entity's video progress to the fragment's view model as a
 * StopTrackingVideoProgress action, and only then lets the fragment accept HUD updates again.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

class FeedProgressUpdater(
    val fragment: FeedFragment,
) : Function2<FeedEntity, Float, Unit> {
    override fun invoke(entity: FeedEntity, progress: Float) {
        this.fragment.viewModel.dispatch(
            FeedViewModel.StopTrackingVideoProgress(entity, progress)
        )
        fragment.ignoreHudUpdates = false
    }
}
