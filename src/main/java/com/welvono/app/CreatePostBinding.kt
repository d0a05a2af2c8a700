package com.welvono.app

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

/** Binding for the create-post sheet: the views its screen looks up. */
class CreatePostBinding(
    private val rootView: ConstraintLayout,
    val textPost: FrameLayout,
    val videoPost: FrameLayout
) : BindingRoot {
    override fun getRoot(): ConstraintLayout = rootView
}
