/*
 * Forwards a feed entity and its new checked state to the fragment's view model as a like-change
 * action.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment

class FeedEntityToggleListener(
	private val fragment: FeedFragment,
) : Function2<FeedEntity, Boolean, Unit> {

	override fun invoke(entity: FeedEntity, isChecked: Boolean) {
		fragment.viewModel.dispatch(FeedViewModel.ChangeLike(entity, isChecked))
	}
}
