/*
 * Two-argument callback that sends a share action for the given feed entity and download flag to
 * the fragment's view model.
 */
package com.welvono.app

import com.welvono.modules.feed.core.ui.FeedFragment
import kotlin.jvm.internal.Lambda

class FeedEntityLambda(private val fragment: FeedFragment) : Lambda<Unit>(2), Function2<FeedEntity, Boolean, Unit> {

	override fun invoke(entity: FeedEntity, isDownloading: Boolean) {

		fragment.viewModel.dispatch(FeedViewModel.OpenShare(entity, isDownloading))
	}
}
