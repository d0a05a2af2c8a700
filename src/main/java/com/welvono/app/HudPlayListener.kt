package com.welvono.app

import android.net.Uri
import com.welvono.modules.feed.core.ui.FeedFragment
import com.welvono.platform.xcore.openLinkInBrowser

/**
 * The recommender notice's button was pressed (with the notice's URL): the page opens and the notice is marked read.
 */
class HudPlayListener(private val fragment: FeedFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.requireContext().openLinkInBrowser(Uri.parse(url))
        fragment.viewModel.dispatch(FeedViewModel.OpenRecommenderLegal)
    }
}
