package com.welvono.app

import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding for item_debug_menu: one feature toggle, its name and its state. */
class FeatureToggleItemBinding(val rootView: FrameLayout, val checkbox: CheckBox, val title: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
