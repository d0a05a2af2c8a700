/*
 * Pairs a feed item's data with its rich content chip data.
 */
package com.welvono.app

data class FeedItemRichData(
    val data: FeedItemData,
    val content: ContentChipzRichData
)
