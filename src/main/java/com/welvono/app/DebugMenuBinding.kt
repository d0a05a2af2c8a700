package com.welvono.app

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding for fragment_debug_menu: the list of feature toggles. */
class DebugMenuBinding(private val rootView: FrameLayout, val list: RecyclerView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
