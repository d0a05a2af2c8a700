package com.welvono.app

import java.time.OffsetDateTime

/**
 * A row of feed_item_element: one child of a thread (internalParentId is the feed_item row of the
 * thread) at currentOffset within that thread, for one source.
 */
data class FeedItemElementData(
    val source: String,
    val contentId: Long,
    val internalParentId: Long,
    val parentContentId: Long,
    val childLinkedAt: OffsetDateTime?,
    val timestamp: Long,
    val currentOffset: Int,
    val batchId: String?
) {
    @JvmField
    var id: Long = 0L
}
