/*
 * Loads one page of bookmarked content from the bookmark API and stores it through
 * ContentRepository under this repository's source. It then reads the stored list back and saves
 * it as a feed snapshot. The network and storage steps run on the IO dispatcher, and runCatching
 * returns any exception as a failed Result instead of throwing it.
 */
package com.welvono.app

import android.util.SparseArray

import com.welvono.platform.services.apis.Bookmark
import com.welvono.platform.services.models.ContentChipzDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookmarkFeedRepository constructor(
    private val source: String,
    private val bookmarkApi: Bookmark,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : ResourceSource {

    override suspend fun loadPage(
        limit: Int,
        offset: Int
    ): Result<Int> {
        return kotlin.runCatching {
            val content = withContext(Dispatchers.IO) {
                val bookmarked = loadBookmarkedContent(limit, offset)
                bookmarkContents(limit, bookmarked)
                fetchContentList(limit, offset)
            }
            feedSnapshotRepository.saveSnapshot(limit, content)
            // The success value is the count of items read back from storage, not the count of
            // items from the API.
            content.size
        }
    }

    override suspend fun initialize() {
        feedSnapshotRepository.saveSnapshot()
    }

    private suspend fun loadBookmarkedContent(offset: Int, limit: Int) =
        bookmarkApi.bookmarkedFeed(offset, limit).content.orEmpty()

    private suspend fun fetchContentList(limit: Int, offset: Int) = contentRepository.getThreadContentList(
        source, limit, offset
    ).map { it.copy(videos = SparseArray(), isActive = false) }

    private suspend fun bookmarkContents(limit: Int, bookmarked: List<ContentChipzDto>) {
        contentRepository.saveContentItems(
            source, bookmarked.map { TwoTuple(it, 0) }, limit, null
        ).forEach { (k, v) ->
            contentRepository.saveContentElementItems(source, k, listOf(v), 0, null)
        }
    }
}
