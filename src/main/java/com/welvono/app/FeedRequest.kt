package com.welvono.app

import com.welvono.platform.services.apis.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages the replies of one thread of a feed source: the thread's origin is its video 0, reply i
 * its video i + 1. Each page is stored in the feed database and put into the snapshot.
 */
class FeedRequest(
    private val id: String,
    private val startTime: Long,
    private val endtime: Long,
    private val feedApi: Content,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : ChipsFeedSource2<Any> {

    override suspend fun initialize() {
        feedSnapshotRepository.prepareThread(startTime)
    }

    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = runCatching {
        // The feed database is written and read off the main thread, as the other feed sources do.
        val (children, videos) = withContext(Dispatchers.IO) {
            val children = feedApi.getChilds(endtime, offset, limit).content.orEmpty()
            contentRepository.saveContentElementItems(id, startTime, children, offset + 1, null)
            children to contentRepository.getThreadContent(id, startTime, limit, offset + 1)
        }
        videos.forEach { feedSnapshotRepository.saveEntry(it) }
        children.size
    }
}
