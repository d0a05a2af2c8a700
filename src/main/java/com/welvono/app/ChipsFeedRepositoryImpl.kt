/*
 * Loads one page of a chips feed. It requests the page from the feed API, writes the returned
 * items into the content store under this source, reads that range back from the store and saves
 * it as a snapshot. loadPage calls fetchFeedPage, syncFeedBatch and fetchFeedContent in that order
 * on the IO dispatcher. initialize clears the snapshot repository.
 */
package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.models.ChipsFeedResponseDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChipsFeedRepositoryImpl constructor(
    private val source: String,
    private val feedTypeId: String,
    private val feedApi: Feed,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : ChipsFeedSource2<ChipzSnapshotDto> {

    private suspend fun fetchFeedPage(currentOffset: Int, pageSize: Int): ChipsFeedResponseDto {
        // The first page has no row number; later pages continue after the item before the offset
        val rowNumber = if (currentOffset == 0) {
            null
        } else {
            // For offset 5 this looks up index 4, and maxOf keeps the index from going below 0. A
            // null result sends a null batchId, which is the same request as the first page.
            contentRepository.deleteContentElements(source, maxOf(0, currentOffset - 1))?.batchId
        }
        return feedApi.getVideo11(
            feedConfigId = feedTypeId,
            batchId = rowNumber,
            limit = pageSize
        )
    }

    private suspend fun fetchFeedContent(
        currentOffset: Int,
        loadSize: Int,
    ): List<ChipzSnapshotDto> {
        // The page is read back from the store rather than taken from the response, and each item
        // is copied with an empty SparseArray of videos and isActive set to false.
        return contentRepository.getThreadContentList(
            batchId = source,
            startFrom = currentOffset,
            chunkSize = loadSize
        ).map { it.copy(videos = SparseArray(), isActive = false) }
    }

    private suspend fun syncFeedBatch(
        currentOffset: Int,
        feedResponse: ChipsFeedResponseDto
    ) {
        // A null feed becomes an empty list, and each item is paired with 0.
        val contentBatch = feedResponse.feed.orEmpty().map { TwoTuple(it, 0) }
        // Each returned pair is stored as a parent: its first value is the parent id and its
        // second value is the single child, stored at index 0.
        contentRepository.saveContentItems(
            batchId = source,
            list = contentBatch,
            startIndex = currentOffset,
            source = feedResponse.batchId
        ).forEach { saved ->
            contentRepository.saveContentElementItems(
                batchId = source,
                parentId = saved.first,
                children = listOf(saved.second),
                startIndex = 0,
                source = feedResponse.batchId
            )
        }
    }

    /**
     * runCatching turns any thrown exception into a failed Result. On success the value is the
     * count of items read back from the store, not the requested limit.
     */
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = runCatching {
        val currentOffset = offset
        val pageSize = limit
        withContext(Dispatchers.IO) {
            val feedResponse = fetchFeedPage(currentOffset, pageSize)
            syncFeedBatch(currentOffset, feedResponse)
            fetchFeedContent(currentOffset, pageSize)
        }
            .also {
                // The snapshot is saved after withContext returns, on the caller's context, and is
                // keyed by the page offset.
                feedSnapshotRepository.saveSnapshot(currentOffset, snapshotBatch = it)
            }.size
    }

    override suspend fun initialize() {
        feedSnapshotRepository.clear()
    }
}
