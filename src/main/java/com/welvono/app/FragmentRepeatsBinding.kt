/*
 * Holds the repeats tab's views: the list and its container, and the empty state with title,
 * description and find button. They arrive already found, and getRoot returns the root
 * FrameLayout.
 */
package com.welvono.app

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Binding for fragment_profile_repeats, in the order ProfileRepeatsFragment builds it. */
class FragmentRepeatsBinding(
    private val rootView: FrameLayout,
    val emptyDescriptionTextView: TextView,
    val emptyFindButton: MaterialButton,
    val emptyTitleTextView: TextView,
    val repeatsRecyclerView: RecyclerView,
    val repeatsContainer: FrameLayout,
    val repliesRedesignEmptyView: LinearLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
