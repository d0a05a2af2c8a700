/*
 * Pages thread content for one source and start time out of the content repository, saving each
 * loaded page as the feed preview snapshot. Initialize wipes the stored snapshots so a fresh load
 * starts empty. fetchChildren reads child items straight from the content API.
 */
package com.welvono.app

import kotlinx.coroutines.Dispatchers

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
) : ChipsFeedSource2<Any> {
    suspend fun fetchChildren(
        parentId: Long,
        limit: Int,
        offset: Int
    ): List<ContentChipzDto> {
        // The API takes offset before limit, and a null content list becomes an empty list.
        return contentApi.getChilds(parentId, offset, limit).content ?: listOf()
    }

    // Loads the items off the calling thread, stores them as the preview snapshot
    // and returns their count; any failure is returned as a failed result.
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> {
        return runCatching {
            withContext(Dispatchers.IO) {
                countItems(limit, offset)
            }.also {
                // The list is saved before its size is taken, so a failed save turns the whole
                // load into a failed result.
                feedPreviewSnapshotRepository.saveSnapshot(limit, it)
            }.size
        }
    }

    suspend fun isSavedCountEqual(limit: Int, count: Int): Boolean {
        return contentRepository.getThreadContentPage(source, fromTime, limit, count) == count
    }

    suspend fun countItems(limit: Int, offset: Int): List<FeedEntity> {
        return contentRepository.getThreadContent(source, fromTime, limit, offset).toList()
    }

    override suspend fun initialize() {
        feedPreviewSnapshotRepository.clear()
    }
}
