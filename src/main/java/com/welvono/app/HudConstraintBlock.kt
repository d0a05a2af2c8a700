/*
 * Applies endToStart to the HUD binding's leadingView and trailingView when invoked on a
 * ConstraintSet.
 */
package com.welvono.app

import kotlin.jvm.internal.Lambda
import androidx.constraintlayout.widget.ConstraintSet
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.xcore.endToStart

internal class HudConstraintBlock(private val hudView: FeedRedesignHudView) :
	Lambda<Unit>(1), Function1<ConstraintSet, Unit> {
	override fun invoke(constraintSet: ConstraintSet) {
		hudView.apply {
			// Inside apply, binding and context come from hudView; 16.dp is resolved against that
			// context.
			constraintSet.endToStart(binding.leadingView, binding.trailingView, 16.dp(context))
		}
	}
}
