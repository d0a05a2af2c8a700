package com.welvono.app

/** A tap on a found thread in the grid: opens the search result feed at that position. */
interface OldFeedListener {
    fun onOldFeedOpened(searchQuery: String, position: Int)
}
