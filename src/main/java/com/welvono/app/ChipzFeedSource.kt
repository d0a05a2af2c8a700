/*
 * Loads one page of the feed: it fetches the page from the feed API, stores the posts and their
 * elements in the content repository, reads the stored page back and saves that as a snapshot.
 * Pages are chained by batch id, so each request after the first depends on what earlier pages
 * stored.
 */
package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.models.ChipsFeedResponseDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [ResourceSource] that fetches pages from [feedApi], persists content into [contentRepository],
 * and mirrors the page into [feedSnapshotRepository].
 */
class ChipzFeedSource(
    private val source: String,
    private val feedApi: Feed,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : ResourceSource {

    /**
     * Sent as feedConfigId on every request.
     */
    private val feedTypeId = "new-main-feed-config"

    /**
     * Fetch, persist and read-back run on the IO dispatcher, and the snapshot is saved afterwards.
     * The result is the number of items read back from the repository, not the number the API
     * returned, and any exception becomes a failed Result.
     */
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = runCatching {
        val posts = withContext(Dispatchers.IO) {
            val response = fetchChipsFeed(offset, limit)
            persistFeedPage(offset, response)
            fetchFeedItems(offset, limit)
        }
        feedSnapshotRepository.saveSnapshot(offset, posts)
        posts.size
    }

    override suspend fun initialize() {
        feedSnapshotRepository.clear(source)
    }

    private suspend fun fetchChipsFeed(offset: Int, limit: Int): ChipsFeedResponseDto {
        // The first page has no anchor; later pages continue after the previous stored item.
        val afterOrderKey = if (offset == 0) {
            null
        } else {
            // For offset 10, the record returned for position 9 supplies the batchId, and maxOf
            // keeps the position at 0 or above. A null record sends no anchor.
            contentRepository.deleteContentElements(source, maxOf(0, offset - 1))?.batchId
        }
        return feedApi.getVideo11(
            feedConfigId = feedTypeId,
            batchId = afterOrderKey,
            limit = limit
        )
    }

    private suspend fun fetchFeedItems(offset: Int, limit: Int): List<ChipzSnapshotDto> {
        val stored = contentRepository.getThreadContentList(source, offset, limit)
        // Each copy gets an empty videos array and isActive set to false before it is snapshotted.
        return stored.map { content -> content.copy(videos = SparseArray(), isActive = false) }
    }

    private suspend fun persistFeedPage(offset: Int, response: ChipsFeedResponseDto) {
        // A null feed still calls saveContentItems, with an empty list.
        val posts = response.feed ?: emptyList()
        val entries = posts.map { post -> TwoTuple(post, 0) }
        val insertedContents = contentRepository.saveContentItems(source, entries, offset, response.batchId)
        for (inserted in insertedContents) {
            contentRepository.saveContentElementItems(source, inserted.first, listOf(inserted.second), 0, response.batchId)
        }
    }
}
