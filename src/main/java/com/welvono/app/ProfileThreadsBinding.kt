package com.welvono.app

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * Binding for fragment_profile_threads, in the order ProfileThreadsFragment builds it; the names
 * are the ones ProfileThreadsRenderer reads (the title text goes to subtitle, the description to
 * emptyTitle).
 */
class ProfileThreadsBinding(
    private val rootView: FrameLayout,
    val emptyTitle: TextView,
    val retryButton: MaterialButton,
    val subtitle: TextView,
    val recyclerView: RecyclerView,
    val buttonContainer: LinearLayout,
    val progressContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
