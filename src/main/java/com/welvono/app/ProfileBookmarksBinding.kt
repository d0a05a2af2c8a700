/*
 * Inflates fragment_profile_bookmarks and holds its root LinearLayout together with the toolbar,
 * the bookmarks list, the empty view and its find button.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/** Binding for fragment_profile_bookmarks: the bookmarks list, its empty view and the standalone toolbar. */
class ProfileBookmarksBinding(
    private val rootView: LinearLayout,
    val toolbar: MaterialToolbar,
    val bookmarksRecyclerView: RecyclerView,
    val bookmarksRedesignEmptyView: LinearLayout,
    val emptyFindButton: MaterialButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfileBookmarksBinding {
            // Inflating with attachToRoot false returns the layout's own root, so the cast holds
            // only while that root is a LinearLayout. Attaching to the parent is done by hand on
            // the next line.
            val root = inflater.inflate(R.layout.fragment_profile_bookmarks, parent, false) as LinearLayout
            // When attachToParent is true but the parent is null, the view stays unattached and no
            // error is raised.
            if (attachToParent) parent?.addView(root)
            // Each view is looked up with no check. A missing id passes null to a non-null
            // constructor parameter, and Kotlin's null check throws at this call.
            return ProfileBookmarksBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.bookmarksRecyclerView),
                root.findViewById(R.id.bookmarksRedesignEmptyView),
                root.findViewById(R.id.emptyFindButton),
            )
        }
    }
}
