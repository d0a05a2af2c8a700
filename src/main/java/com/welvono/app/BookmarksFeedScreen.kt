package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.profile.presentation.ui.ProfileFeedBookmarksFragment

/** The bookmarks' feed, at the bookmarked content that was tapped. */
class BookmarksFeedScreen(private val contentId: Long) : FragmentFactory {
    override fun createFragment(): Fragment = ProfileFeedBookmarksFragment().apply {
        arguments = bundleOf("contentId" to contentId)
    }
}
