package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The threads a feed shows, as loaded so far, and the video that plays now.
 */
interface FeedSnapshotRepository {
    /**
     * Replaces the threads of the page's feed (ChipzSnapshotDto.source) from offset on with the given page.
     */
    suspend fun saveSnapshot(offset: Int, snapshotBatch: List<ChipzSnapshotDto>)

    suspend fun saveSnapshot()

    /** Clears the threads of the feed [source] (all feeds when null). */
    suspend fun clear(source: String? = null)

    /** The threads of the feed [source] (all feeds when null). */
    fun snapshots(source: String? = null): Flow<List<ChipzSnapshotDto>>

    fun getSnapshots(source: String? = null): List<ChipzSnapshotDto>

    /**
     * Loads the videos of the thread around its current position.
     */
    suspend fun prepareThread(threadId: Long)

    /**
     * The thread oldThreadId stops being active and newThreadId becomes active, unless closed.
     */
    suspend fun setSnapshotFlags(oldThreadId: Long, newThreadId: Long, closed: Boolean)

    /**
     * Puts a video into its thread at its position.
     */
    suspend fun saveEntry(entity: FeedEntity)

    suspend fun setActive(entity: FeedEntity)

    fun getCurrent(): FeedEntity?

    suspend fun update(entity: FeedEntity)

    suspend fun invalidate(entity: FeedEntity)

    fun observe(): Flow<FeedEntity?>
}
