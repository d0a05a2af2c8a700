/*
 * Forwards a feed entity and its repeat flag to the fragment's view model as an OpenReplies
 * action; the user argument is not used.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

class FeedEntityCallback(private val fragment: FeedFragment) :
    Function3<FeedEntity, AuthUser?, Boolean, Unit> {
    override fun invoke(entity: FeedEntity, entityUser: AuthUser?, isRepeat: Boolean) {
        fragment.viewModel.dispatch(FeedViewModel.OpenReplies(entity, isRepeat))
    }
}
