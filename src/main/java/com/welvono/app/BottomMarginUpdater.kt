/*
 * Sets a view holder's root bottom margin whenever it is invoked with an Int.
 */
package com.welvono.app

import android.view.ViewGroup

class BottomMarginUpdater(
    private val viewHolder: ChatOwner.ViewHolder,
) : Function1<Int, Unit> {
    override fun invoke(bottom: Int) {
        val root = viewHolder.binding.root
        val lp = root.layoutParams as ViewGroup.MarginLayoutParams
        // Built from the base, so calls never accumulate: base 16 plus 40 gives 56.
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, viewHolder.bottomMarginBase + bottom)
        root.layoutParams = lp
    }
}
