package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.TagContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A tag's feed pages: the threads of the tag [tagId], fetched from [tagContentApi], stored under
 * [source] in [contentRepository] and mirrored into [feedSnapshotRepository].
 */
class FeedContentLoader(
    private val source: String,
    private val tagId: Long,
    private val tagContentApi: TagContent,
    val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : ResourceSource {

    override suspend fun initialize() {
        feedSnapshotRepository.clear()
    }

    /** The result is the count of stored items read back for the page. */
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = runCatching {
        val threads = withContext(Dispatchers.IO) {
            val found = tagContentApi.getContentByTag(tagId, offset, limit).content.orEmpty()
            contentRepository.saveContentItems(source, found.map { TwoTuple(it, 0) }, offset, null).forEach { inserted ->
                contentRepository.saveContentElementItems(source, inserted.first, listOf(inserted.second), 0, null)
            }
            contentRepository.getThreadContentList(source, offset, limit).map { it.copy(videos = SparseArray(), isActive = false) }
        }
        feedSnapshotRepository.saveSnapshot(offset, threads)
        threads.size
    }
}
