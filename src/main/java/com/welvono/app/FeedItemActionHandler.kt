/*
 * Turns a feed entity and position into an OpenHashTag action on the fragment's view model.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

class FeedItemActionHandler(
    val fragment: FeedFragment
) : Function2<FeedEntity, Long, Unit> {
    override operator fun invoke(entity:FeedEntity,position:Long) {
        fragment.viewModel.dispatch(FeedViewModel.OpenHashTag(entity, position))
    }
}
