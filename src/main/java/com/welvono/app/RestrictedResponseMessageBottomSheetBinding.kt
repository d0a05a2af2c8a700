/*
 * Inflates the restricted response bottom sheet's layout and holds its root LinearLayout and close
 * button.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

/** The views of restricted_response_message_bottom_sheet: the notice and its close button. */
class RestrictedResponseMessageBottomSheetBinding(
    private val rootView: LinearLayout,
    val closeButton: Button,
) : BindingRoot {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): RestrictedResponseMessageBottomSheetBinding {
            // Inflating with attachToParent false still applies the parent's layout params to the
            // root. The root is then added by hand only when asked.
            val root = inflater.inflate(R.layout.restricted_response_message_bottom_sheet, parent, false) as LinearLayout
            if (attachToParent) parent.addView(root)
            return RestrictedResponseMessageBottomSheetBinding(root, root.findViewById(R.id.closeButton))
        }
    }
}
