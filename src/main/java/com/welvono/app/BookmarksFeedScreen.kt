package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.profile.presentation.ui.ProfileFeedBookmarksFragment

/** The bookmarks' feed, at the position of the bookmark that was tapped. */
class BookmarksFeedScreen(private val position: Int) : FragmentFactory {
    override fun createFragment(): Fragment = ProfileFeedBookmarksFragment().apply {
        arguments = bundleOf("position" to position)
    }
}
