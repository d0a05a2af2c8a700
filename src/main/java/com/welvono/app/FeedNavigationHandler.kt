package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class FeedNavigationHandler(feedFragment: Any?) :
    FunctionReferenceImpl(
        1, feedFragment, FeedFragment::class.java, "handleNavigation",
        "handleNavigation(Lcom/welvono/modules/feed/core/ui/entity/FeedNavigation;)V", 0
    ), Function1<FeedNavigation, Unit> {
    override fun invoke(p0: FeedNavigation) {
        // Throws ClassCastException if the bound receiver is not a FeedFragment.
        val fragment = this.receiver as FeedFragment
        // Among non-Open values only Close has an effect; anything else returns without action.
        if (p0 !is FeedNavigation.Open) {
            if (p0 is FeedNavigation.Close) {
                fragment.closeFeed()
            }
            return
        }
        // requireActivity throws IllegalStateException when the fragment is not attached.
        val navigator = FeedNavigator(fragment.requireActivity())
        navigator.source = fragment.feedSource()
        // This path always ends in a NullPointerException.
        throw NullPointerException()
    }
}
