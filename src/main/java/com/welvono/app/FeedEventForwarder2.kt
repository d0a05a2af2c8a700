package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

class FeedEventForwarder(
    private val fragment: FeedFragment
) : Function1<ShareAction, Unit> {
    /**
     * Every share action is wrapped in FeedEvent.Share and sent to the fragment's view model.
     */
    override fun invoke(shareAction: ShareAction) {
        fragment.viewModel.dispatchAction(FeedEvent.Share(shareAction))
    }
}
