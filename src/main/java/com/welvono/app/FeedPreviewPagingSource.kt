package com.welvono.app

import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.models.ContentChipzDto
import kotlinx.coroutines.withContext

class FeedPreviewPagingSource(
    private val source: String,
    private val fromTime: Long,
    private val toTime: Long,
    private val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedPreviewSnapshotRepository: FeedPreviewSnapshotRepository,
) : PagingSource<FeedEntity> {
    suspend fun fetchChildren(
        parentId: Long,
        limit: Int,
        offset: Int
    ): List<ContentChipzDto> {
        // The API takes offset before limit, the reverse of this method's parameter order. A null
        // content list becomes an empty list.
        return contentApi.getChilds(parentId, offset, limit).content ?: listOf()
    }

    // Loads the items off the calling thread, stores them as the preview snapshot
    // and returns their count; any failure is returned as a failed result.
    override suspend fun getItemCount(limit: Int, offset: Int): Result<Int> {
        return runCatching {
            withContext(DispatcherHolder.io) {
                countItems(limit, offset)
            }.also {
                // Saved only after the load succeeds. A failing save is also caught by runCatching
                // and returned as a failed result.
                feedPreviewSnapshotRepository.saveSnapshot(limit, it)
            }.size
        }
    }

    suspend fun isSavedCountEqual(limit: Int, count: Int): Boolean {
        // True only when the repository reports exactly count matching saved items.
        return contentRepository.countSavedItems(source, fromTime, limit, count) == count
    }

    suspend fun countItems(limit: Int, offset: Int): List<FeedEntity> {
        return contentRepository.loadSavedItems(source, fromTime, limit, offset).toList()
    }

    override suspend fun clearSnapshots() {
        feedPreviewSnapshotRepository.clear()
    }
}
