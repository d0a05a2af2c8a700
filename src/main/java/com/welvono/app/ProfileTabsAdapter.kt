/*
 * Supplies a ViewPager2 inside ProfileFragment with one page per profile tab and also sets the
 * TabLayout tab titles, so a single tabs list drives both page creation and labels. Every page
 * gets the same userId argument.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.ui.ProfileRepeatsFragment
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment
import com.welvono.platform.strings.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class ProfileTabsAdapter(
    parentFragment: ProfileFragment,
    private val userId: Long?,
    canShowBookmarks: Boolean,
    hideBookmarks: Boolean,
    private val isOwnProfile: Boolean
) : FragmentStateAdapter(parentFragment), TabLayoutMediator.TabConfigurationStrategy {

    /**
     * List order fixes the positions: THREADS at 0 and REPEATS at 1. BOOKMARKS is at 2 only when
     * canShowBookmarks is true and hideBookmarks is false; otherwise listOfNotNull drops the null,
     * leaving two tabs.
     */
    private val tabs = listOfNotNull(
        ProfileTab.THREADS,
        ProfileTab.REPEATS,
        when(canShowBookmarks && !hideBookmarks) { true -> ProfileTab.BOOKMARKS else -> null }
    )


    override fun createFragment(position: Int): Fragment {
        return when(tabs[position]) {
            ProfileTab.THREADS -> ProfileThreadsFragment()
            ProfileTab.REPEATS -> ProfileRepeatsFragment()
            ProfileTab.BOOKMARKS -> ProfileBookmarksFragment()
        }.apply {
            // The key is put even when userId is null, so the bundle then holds a null value under
            // it.
            arguments = bundleOf(
                "userId" to userId
            )
        }
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(when(tabs[position]) {
            // Only the threads title depends on whether this is the viewer's own profile.
            ProfileTab.THREADS -> when(isOwnProfile) {
                true -> R.string.profile_my_topics_tab
                else -> R.string.profile_topic_tab
            }

            ProfileTab.REPEATS -> R.string.profile_replies_tab
            ProfileTab.BOOKMARKS -> R.string.profile_favorites_tab
        })
    }

    enum class ProfileTab {
        THREADS,
        REPEATS,
        BOOKMARKS
    }
}
