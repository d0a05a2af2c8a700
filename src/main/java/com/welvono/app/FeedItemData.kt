/*
 * Holds a feed item's content id, source, offsets and batch id as a value type. The mutable id is
 * skipped by equality, hashing and toString, so it can be set after items are stored in hash-based
 * collections without moving them.
 */
package com.welvono.app

public class FeedItemData(
    val contentId: Long,
    val source: String,
    val currentOffset: Int,
    val initPosition: Int,
    val batchId: String?
) {

    // Not part of equality, hash code or string form
    @JvmField
    var id: Long = 0L

    /**
     * Compares all five constructor values; two items differing only in id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedItemData) return false
        if (source != other.source) return false
        if (contentId != other.contentId) return false
        if (currentOffset != other.currentOffset) return false
        if (initPosition != other.initPosition) return false
        return batchId == other.batchId
    }

    override fun hashCode(): Int {
        // Uses the same five fields as equals, with a null batchId hashing to 0, so equal items
        // get equal hashes.
        var result = source.hashCode()
        result = result * 31 + contentId.hashCode()
        result = result * 31 + currentOffset.hashCode()
        result = result * 31 + initPosition.hashCode()
        result = result * 31 + (batchId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FeedItemData(source=$source, contentId=$contentId, currentOffset=$currentOffset, initPosition=$initPosition, batchId=$batchId)"
}
