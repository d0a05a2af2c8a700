package com.welvono.modules.feed.core.ui.entity

/**
 * Navigation a feed screen asks its host for.
 */
sealed class FeedNavigation {
    /**
     * Opens the feed of source.
     */
    data class Open(val source: String) : FeedNavigation()

    /**
     * Leaves the feed.
     */
    object Close : FeedNavigation()
}
