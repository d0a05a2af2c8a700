/*
 * Creates a new search feed fragment on each call, carrying the query text and its position in the
 * argument bundle.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.search.presentation.ui.feed.SearchFeedFragment

internal class SearchFeedScreen(private val searchQuery: String, private val searchPosition: Int) : FragmentFactory {

    override fun createFragment(): Fragment {
        return SearchFeedFragment().apply {
            arguments = bundleOf("searchQuery" to searchQuery, "searchPosition" to searchPosition)
        }
    }
}
