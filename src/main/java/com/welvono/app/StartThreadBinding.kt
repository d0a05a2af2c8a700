package com.welvono.app

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of start_thread_bottom_sheet: the three ways to reply to a video. */
class StartThreadBinding(
    private val rootView: ConstraintLayout,
    val comment: FrameLayout,
    val flip: FrameLayout,
    val videoAnswer: FrameLayout,
) : BindingRoot {
    override fun getRoot(): View = rootView
}
