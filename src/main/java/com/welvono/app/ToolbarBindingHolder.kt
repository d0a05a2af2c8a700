/*
 * Holds toolbar views found by id under a root view that must be a Toolbar.
 */
package com.welvono.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

class ToolbarBindingHolder(private val binding: ToolbarViews) {
    class ToolbarViews(
        rootView: View,
        styleType: Int
    ) : ViewStyler(rootView, styleType) {
        /**
         * Initializers run top to bottom, so a non-Toolbar root throws ClassCastException before
         * any view lookup.
         */
        init {
            // the root view must be a Toolbar
            val toolbar = rootView as Toolbar
        }

        val backButton: ImageView = rootView.findViewById(R.id.iv_back)
        val titleView: TextView = rootView.findViewById(R.id.tv_title)

        init {
            val actionButton: ImageView = rootView.findViewById(R.id.iv_action)
        }
    }
}
