/*
 * Turns a feed item click into an OpenComments action on the fragment's view model, with both
 * other arguments null.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment
import kotlin.jvm.internal.Lambda

class FeedItemClickHandler(
    val fragment: FeedFragment
) : Lambda<Unit>(1),
    Function1<FeedEntity, Unit> {

    override fun invoke(item: FeedEntity) {
        fragment.viewModel.dispatch(FeedViewModel.OpenComments(item, null, null))
    }
}
