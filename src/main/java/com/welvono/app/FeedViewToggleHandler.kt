/*
 * Forwards each (view, camera-view flag) call to the fragment's view model as a ChangeSorting
 * action.
 */
package com.welvono.app

import android.view.View
import com.welvono.modules.feed.core.ui.FeedFragment

internal class FeedViewToggleHandler(
	private val feedFragment: FeedFragment,
) : (View, Boolean) -> Unit {
	override fun invoke(view: View, isCameraViewActive: Boolean) {
		feedFragment.viewModel.dispatch(FeedViewModel.ChangeSorting(view, isCameraViewActive))
	}
}
