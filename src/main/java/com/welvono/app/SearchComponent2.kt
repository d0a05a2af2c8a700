/*
 * Declares one member-injection method per search fragment. Each call fills that fragment's
 * injected fields from the component, so a fragment must call its own method before it uses them.
 * It extends PreviewEngine, the type SearchFactory.create returns.
 */
package com.welvono.app

import com.welvono.features.search.presentation.ui.SearchFragment
import com.welvono.features.search.presentation.ui.discover.DiscoverFeedFragment
import com.welvono.features.search.presentation.ui.feed.SearchFeedFragment
import com.welvono.features.search.presentation.ui.tags.SearchTagsFragment
import com.welvono.features.search.presentation.ui.tags.TagsFeedFragment
import com.welvono.features.search.presentation.ui.threads.SearchThreadsFragment
import com.welvono.features.search.presentation.ui.users.SearchUsersFragment

/** The search screens' component, as they inject themselves through it. */
interface SearchComponent2 : PreviewEngine {
    /**
     * Each method is typed to one fragment class, so a new search fragment needs its own method
     * here.
     */
    fun injectSearchTagsFragment(fragment: SearchTagsFragment)
    fun injectSearchFragment(fragment: SearchFragment)
    fun injectDiscoverFeedFragment(fragment: DiscoverFeedFragment)
    fun injectSearchFeedFragment(fragment: SearchFeedFragment)
    fun injectSearchThreadsFragment(fragment: SearchThreadsFragment)
    fun injectSearchUsersFragment(fragment: SearchUsersFragment)
    fun injectTagsFeedFragment(fragment: TagsFeedFragment)
}
