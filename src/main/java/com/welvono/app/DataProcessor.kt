package com.welvono.app

import android.util.SparseArray
import com.welvono.platform.services.apis.ContentSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The search result feed's pages: the threads whose description matches [query], fetched from
 * [searchApi], stored under [source] in [contentRepository] and mirrored into [feedSnapshotRepository].
 */
class DataProcessor(
    private val source: String,
    val query: String,
    private val searchApi: ContentSearch,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : ResourceSource {

    override suspend fun initialize() {
        feedSnapshotRepository.clear()
    }

    /** The result is the count of stored items read back for the page. */
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = runCatching {
        val threads = withContext(Dispatchers.IO) {
            val found = searchApi.searchVideoByDescription(offset, limit, query).content.orEmpty()
            contentRepository.saveContentItems(source, found.map { TwoTuple(it, 0) }, offset, null).forEach { inserted ->
                contentRepository.saveContentElementItems(source, inserted.first, listOf(inserted.second), 0, null)
            }
            contentRepository.getThreadContentList(source, offset, limit).map { it.copy(videos = SparseArray(), isActive = false) }
        }
        feedSnapshotRepository.saveSnapshot(offset, threads)
        threads.size
    }
}
