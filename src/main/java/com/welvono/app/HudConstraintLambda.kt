/*
 * A function object that takes a ConstraintSet and adds the HUD trailing-view constraint described
 * below to that set.
 */
package com.welvono.app

import androidx.constraintlayout.widget.ConstraintSet
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.xcore.endToParent

/**
 * Прижимает элемент [hudView] к концу родителя с отступом 16dp.
 */
internal class HudConstraintLambda(
	private val hudView: FeedRedesignHudView,
) : (ConstraintSet) -> Unit {
	override operator fun invoke(constraintSet: ConstraintSet): Unit = with(constraintSet) {
		// The margin value is computed with the HUD view's own context each time the set is
		// edited.
		endToParent(hudView.binding.trailingView, 16.dp(hudView.context))
	}
}
