package com.welvono.app

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of feed_context_menu_bottom_sheet: the menu entries of a video and its date. */
class VideoMenuBinding(
    private val rootView: ConstraintLayout,
    val compliantLabel: TextView,
    val copyLinkLabel: TextView,
    val downloadLabel: TextView,
    val publicationDate: TextView,
    val saveToBookmarkLabel: TextView,
) : BindingRoot {
    override fun getRoot(): View = rootView
}
