/*
 * Caches one paging processor per start time, building a FeedCache over a FeedRequest the first
 * time each start time is asked for.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content

/**
 * Кэширует обработчики ленты по времени начала.
 */
class FeedSnapshotProvider(
    private val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : TimeRangeLoader {

    /**
     * Keyed by start time only; entries are never removed.
     */
    private val feeds = linkedMapOf<Long, PagingCommandProcessor<Any>>()

    override fun loadRange(startTime: Long, endTime: Long, source: String): PagingCommandProcessor<Any> {
        // On a hit, this call's endTime and source are ignored: a second call with start 100 and a
        // different end gets the processor built for the first call.
        return feeds[startTime] ?: run {
            val request = FeedRequest(
                id = source,
                startTime = startTime,
                endtime = endTime,
                feedApi = contentApi,
                contentRepository = contentRepository,
                feedSnapshotRepository = feedSnapshotRepository,
            )
            val feed = FeedCache(request)
            feeds[startTime] = feed
            feed
        }
    }
}
