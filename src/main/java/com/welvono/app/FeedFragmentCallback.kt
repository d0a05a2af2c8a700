/*
 * Opens comments for a tapped feed entity by dispatching OpenComments to the fragment's view
 * model, with the other two arguments null.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

class FeedFragmentCallback(private val fragment: FeedFragment) : (FeedEntity) -> Unit {
    override fun invoke(entity: FeedEntity) {
        fragment.viewModel.dispatch(FeedViewModel.OpenComments(entity, null, null))
    }
}
