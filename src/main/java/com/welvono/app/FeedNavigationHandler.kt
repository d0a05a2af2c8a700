/*
 * Handles feed navigation events for the FeedFragment given as receiver, and only Close has any
 * effect.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.modules.feed.core.ui.entity.FeedNavigation

class FeedNavigationHandler(private val receiver: Any?) : Function1<FeedNavigation, Unit> {
    override fun invoke(p0: FeedNavigation) {
        // The receiver must be a FeedFragment, or this cast throws.
        val fragment = this.receiver as FeedFragment
        if (p0 !is FeedNavigation.Open) {
            if (p0 is FeedNavigation.Close) {
                fragment.closeFeed()
            }
            return
        }
        // No screen sends Open, so it changes nothing here.
    }
}
