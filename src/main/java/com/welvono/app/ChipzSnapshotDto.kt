package com.welvono.app

import android.util.SparseArray

/**
 * A thread of a feed as the snapshot holds it: the feed_item row (threadInternalId) of source for
 * the thread started by threadOriginContentId, at position in the feed, with the videos of the
 * thread loaded so far, keyed by their position in the thread.
 */
data class ChipzSnapshotDto(
    val source: String,
    val threadInternalId: Long,
    val threadOriginContentId: Long,
    val position: Int,
    val initVideoPosition: Int,
    val currentVideoPosition: Int,
    val videos: SparseArray<FeedEntity>,
    val isActive: Boolean,
)
