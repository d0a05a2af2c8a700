/*
 * Merges each saved page into one StateFlow list, keyed and sorted by position in the thread.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the previews in memory, ordered by their position in the thread.
 */
class FeedPreviewSnapshotRepositoryImpl : FeedPreviewSnapshotRepository {
    private val items = MutableStateFlow<List<FeedEntity>>(emptyList())

    override suspend fun saveSnapshot(offset: Int, items: List<FeedEntity>) {
        // A saved item replaces any kept item at the same position. For example, kept 0, 1, 2 plus
        // saved 2, 3 gives 0, 1, the new 2, and 3.
        val positions = items.map { it.position }.toSet()
        this.items.value = (this.items.value.filter { it.position !in positions } + items).sortedBy { it.position }
    }

    override suspend fun clear() {
        items.value = emptyList()
    }

    override fun snapshots(): Flow<List<FeedEntity>> = items
}
