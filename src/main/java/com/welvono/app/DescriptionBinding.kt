/*
 * A view-binding holder whose constructor takes the root ConstraintLayout and twelve views,
 * keeping each as a read-only property so the screen reaches them without lookups of its own. The
 * root stays private and reaches callers only through getRoot.
 */
package com.welvono.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import uikit.ESNImageView
import uikit.ImeEditText

/** Binding for the description dialog: the views its screen looks up. */
class DescriptionBinding(
    private val rootView: ConstraintLayout,
    val addTagTextView: TextView,
    val avatarImageView: ESNImageView,
    val backImageView: AppCompatImageView,
    val descriptionCounterTextView: TextView,
    val descriptionDoneButton: ImageView,
    val descriptionEditText: ImeEditText,
    val hashtagsLayout: ConstraintLayout,
    val nicknameTextView: TextView,
    val parentTitle: TextView,
    val tagsCountTextView: TextView,
    val tagsTextView: TextView,
    val verticalLine: View
) : ViewBinding {
    /**
     * Returns ConstraintLayout rather than View, so callers can use layout members without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
