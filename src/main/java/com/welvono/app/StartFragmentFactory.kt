package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment

/** The own bookmarks as a screen of their own (not a profile tab's page). */
class StartFragmentFactory : FragmentFactory {
    override fun createFragment(): Fragment = ProfileBookmarksFragment().apply {
        arguments = bundleOf("standalone" to true)
    }
}
