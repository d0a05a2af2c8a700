/*
 * Loads one page of a threaded feed. It fetches the thread list from the feed API and stores each
 * thread, with its parent and child elements, in ContentRepository. It then reads the stored page
 * back and saves it as a snapshot. The fetch, save and read-back run in that order on the IO
 * dispatcher, because the read-back returns what saveThreads has just written. initialize clears
 * the snapshots held for this source. Errors from any step come back as a failed Result rather
 * than being thrown.
 */
package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.models.ContentChipzDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChipzFeedRepository(
    val source: String,
    val configId: String,
    val feedApi: Feed,
    val contentRepository: ContentRepository,
    val feedSnapshotRepository: FeedSnapshotRepository
) : ResourceSource {

    /**
     * The success value is the number of items read back for the page. Any Throwable raised inside
     * is turned into Result.failure.
     */
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = try {
        val pageSize = limit
        val items = withContext(Dispatchers.IO) {
            // The page offset is passed to the API as its page argument.
            val threads = fetchThreadList(offset)
            saveThreads(offset, threads)
            fetchContentList(offset, pageSize)
        }
        feedSnapshotRepository.saveSnapshot(offset, items)

        Result.success(items.size)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Returns the response's batch id, together with one (content, parent) pair per feed item. A
     * null feed is treated as an empty list.
     */
    private suspend fun fetchThreadList(page: Int): Pair<String?, List<Pair<ContentChipzDto, ContentChipzDto?>>> {
        val response = feedApi.getThreadList(configId, page)
        val batchId = response.batchId
        val feed = response.feed ?: emptyList()
        return Pair(batchId, feed.map { item ->
            val parent = item.parent
            val contentParentId = item.contentParentId
            // The parent is the full parent object when present. Otherwise it is a ContentChipzDto
            // built only from contentParentId, or null when neither exists.
            val parentContent = if (parent != null) {
                parent.toParentContent()
            } else if (contentParentId != null) {
                ContentChipzDto(contentParentId)
            } else {
                null
            }
            val content = ChipzMapper.toContentChipzDto(item)
            Pair(content, parentContent)
        })
    }

    private suspend fun fetchContentList(offset: Int, pageSize: Int): List<ChipzSnapshotDto> {
        val list = contentRepository.getThreadContentList(source, offset, pageSize)

        // Each item is copied with an empty videos SparseArray and isActive set to false, so the
        // snapshot carries no video or playback state.
        return list.map { content ->
            content.copy(videos = SparseArray(), isActive = false)
        }
    }

    /** Stores each thread at [position] + its index, then its parent (if any) and the item itself as children. */
    private suspend fun saveThreads(position: Int, threads: Pair<String?, List<Pair<ContentChipzDto, ContentChipzDto?>>>) {
        val batchId = threads.first
        threads.second.forEachIndexed { index, (content, parent) ->
            val root = parent ?: content
            // An item with no childIndex is stored as child 0.
            val childIndex = content.childIndex ?: 0
            val saved = contentRepository.saveContentItemWithId(
                source,
                TwoTuple(root, childIndex),
                position + index,
                batchId,
                root.user == null
            )
            // The first value of the saved pair is the thread id under which the elements below
            // are stored.
            val threadId = saved.first
            if (parent != null) {
                // The parent is stored at child slot 0 and the item at its own childIndex. Without
                // a parent, only the item is written.
                contentRepository.saveContentElementItems(source, threadId, listOf(parent), 0, batchId)
            }
            contentRepository.saveContentElementItems(source, threadId, listOf(content), childIndex, batchId)
        }
    }

    override suspend fun initialize() {
        feedSnapshotRepository.clear(source)
    }
}
