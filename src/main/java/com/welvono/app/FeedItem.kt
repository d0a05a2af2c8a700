package com.welvono.app

/**
 * An entry of the flat list a sections screen is built from: a section header, then the contents
 * of that section.
 */
sealed class FeedItem {
    data class Header(
        val title: String,
        val subtitle: String,
        val description: String,
    ) : FeedItem()

    data class Content(val content: ContentSummary) : FeedItem()
}
