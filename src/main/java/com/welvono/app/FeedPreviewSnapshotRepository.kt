package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The replies of a thread loaded so far, as previews.
 */
interface FeedPreviewSnapshotRepository {
    suspend fun saveSnapshot(offset: Int, items: List<FeedEntity>)

    suspend fun clear()

    fun snapshots(): Flow<List<FeedEntity>>
}
