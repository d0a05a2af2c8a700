/*
 * Supplies both the pages and the tab labels from one ordered tab list, so page i and tab i always
 * match. TabLayoutMediator calls onConfigureTab once per position. The flag picks the order: tags,
 * users, threads by default, or users, threads, tags.
 */
package com.welvono.app

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welvono.features.search.presentation.ui.tags.SearchTagsFragment
import com.welvono.features.search.presentation.ui.threads.SearchThreadsFragment
import com.welvono.features.search.presentation.ui.users.SearchUsersFragment
import com.welvono.platform.strings.R as stringsR

/**
 * The result pages of the search screen, one per tab. The redesigned screen (alternative tabs)
 * starts with users, the other with hashtags, as the view model selects them.
 */
class SearchTabsAdapter(
    fragment: Fragment,
    val alternativeTabsEnabled: Boolean,
) : FragmentStateAdapter(fragment), TabLayoutMediator.TabConfigurationStrategy {

    val defaultTabs = listOf(SearchTab.TAGS, SearchTab.USERS, SearchTab.THREADS)
    val alternativeTabs = listOf(SearchTab.USERS, SearchTab.THREADS, SearchTab.TAGS)

    /**
     * This is computed on each access, but the flag is a val, so the order stays fixed for the
     * adapter's life.
     */
    private val tabs get() = if (alternativeTabsEnabled) alternativeTabs else defaultTabs

    override fun getItemCount() = tabs.size

    /**
     * position indexes tabs. For example, position 0 creates SearchTagsFragment with the flag off
     * and SearchUsersFragment with it on. Each call builds a new fragment.
     */
    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        SearchTab.USERS -> SearchUsersFragment()
        SearchTab.THREADS -> SearchThreadsFragment()
        SearchTab.TAGS -> SearchTagsFragment()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (tabs[position]) {
                SearchTab.USERS -> stringsR.string.search_tab_users
                // The THREADS tab is labelled topics on the alternative screen and threads
                // otherwise.
                SearchTab.THREADS -> if (alternativeTabsEnabled) stringsR.string.search_tab_topics else stringsR.string.search_tab_threads
                SearchTab.TAGS -> stringsR.string.search_tab_tags
            }
        )
    }
}
