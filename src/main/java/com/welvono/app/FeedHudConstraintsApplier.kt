/*
 * Used as a ConstraintSet action, it pins the HUD description's end edge to the start of the right
 * column with a 16dp margin converted for the view's context.
 */
package com.welvono.app

import androidx.constraintlayout.widget.ConstraintSet
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.platform.uikit.extension.dp

internal class

FeedHudConstraintsApplier(private val view: FeedRedesignHudView): Function1<ConstraintSet, Unit> {
    override fun invoke(set: ConstraintSet) {
        with(view.binding) {
            set.connect(description.id, ConstraintSet.END, rightColumn.id, ConstraintSet.START, 16.dp(view.context))
        }
    }
}
