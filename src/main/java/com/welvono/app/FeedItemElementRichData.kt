/*
 * Pairs a feed item element with its rich content as one value.
 */
package com.welvono.app

data class FeedItemElementRichData(
    val elementData: FeedItemElementData,
    val content: ContentChipzRichData
)
