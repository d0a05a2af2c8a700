/*
 * Turns a feed entity into a share action dispatched to the fragment's view model.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

class FeedEventForwarder2(
    private val fragment: FeedFragment
) : Function1<FeedEntity, Unit> {
    override fun invoke(entity: FeedEntity) {
        fragment.viewModel.dispatch(FeedViewModel.ShareAction(entity))
    }
}
