/*
 * Holds the force-update sheet's root layout and its update button; getRoot exposes the layout.
 */
package com.welvono.app

import android.view.View
import android.widget.LinearLayout

/** The views of force_update_bottom_sheet. */
class ForceUpdateBinding(
    private val rootView: LinearLayout,
    val updateBtn: View
) : BindingRoot {
    override fun getRoot(): View = rootView
}
