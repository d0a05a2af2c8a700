/*
 * Holds the moderation sheet's root layout, title and action button; getRoot hands out the private
 * root layout to code that works through BindingRoot.
 */
package com.welvono.app

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/** The views of moderation_restriction_bottom_sheet. */
class ModerationRestrictionBinding(
    private val rootLayout: LinearLayout,
    val titleView: TextView,
    val actionButton: MaterialButton
) : BindingRoot {
    override fun getRoot(): View = rootLayout
}
