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
) : PagingSource {

    private suspend fun fetchFeedPage(currentOffset: Int, pageSize: Int): ChipsFeedResponseDto {
        // The first page has no row number; later pages continue after the item before the offset
        val rowNumber = if (currentOffset == 0) {
            null
        } else {
            // For example, offset 20 reads the cursor of item 19. maxOf keeps the index at 0 or
            // above. If no cursor is stored, the request goes out with a null row number, like the
            // first page.
            contentRepository.cursorAt(source, maxOf(0, currentOffset - 1))?.second
        }
        return feedApi.getVideo11(
            feedTypeId = feedTypeId,
            rowNumber = rowNumber,
            limit = pageSize
        )
    }

    private suspend fun fetchFeedContent(
        currentOffset: Int,
        loadSize: Int,
    ): List<ChipzSnapshotDto> {
        // Loaded items get a fresh SparseArray of states and isViewed false, whatever was stored.
        return contentRepository.loadContents(
            source = source,
            offset = currentOffset,
            loadSize = loadSize
        ).map { it.copy(states = SparseArray(), isViewed = false) }
    }

    private suspend fun syncFeedBatch(
        currentOffset: Int,
        feedResponse: ChipsFeedResponseDto
    ) {
        val contentBatch = feedResponse.feed.orEmpty().map { it to 0 }
        contentRepository.saveBatch(
            source = source,
            contentBatch = contentBatch,
            offset = currentOffset,
            batchId = feedResponse.batchId
        ).forEach { (rowNumber, contentDto) ->
            contentRepository.saveItem(
                source = source,
                rowNumber = rowNumber,
                contentBatch = listOf(contentDto),
                offset = 0,
                batchId = feedResponse.batchId
            )
        }
    }

    /**
     * Fetch, store, then read back locally. The returned count is what storage yields for this
     * offset, and any failure becomes a failed Result.
     */
    override suspend fun countFeedItems(currentOffset: Int, pageSize: Int): Result<Int> = runCatching {
        withContext(Dispatchers.IO) {
            val feedResponse = fetchFeedPage(currentOffset, pageSize)
            syncFeedBatch(currentOffset, feedResponse)
            fetchFeedContent(currentOffset, pageSize)
        }
            .also {
                feedSnapshotRepository.saveSnapshot(currentOffset, snapshotBatch = it)
            }.size
    }

    override suspend fun refreshSnapshot(request: SnapshotRequest) {
        feedSnapshotRepository.refresh(request)
    }
}
