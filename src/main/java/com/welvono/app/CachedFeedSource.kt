/*
 * Returns a feed processor for a source and feed type, wrapping a new ChipsFeedRepositoryImpl in
 * DataProcessorWrapper3 and remembering only the latest one for reuse.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Feed

class CachedFeedSource constructor(
    private val feedApi: Feed,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
): FeedProvider {
    private var cachedEntry: TwoTuple<String, DataProcessorWrapper3>? = null
    override fun getFeed(source: String,feedTypeId: String): DataProcessorWrapper3 {
        // The cache key is feedTypeId alone, so a call with a different source but the same type
        // gets the earlier wrapper.
        return if (cachedEntry == null || cachedEntry!!.first != feedTypeId) {
            val provider = ChipsFeedRepositoryImpl(
                source = source,
                feedTypeId = feedTypeId,
                feedApi = feedApi,
                contentRepository = contentRepository,
                feedSnapshotRepository = feedSnapshotRepository
            )
            val result = DataProcessorWrapper3(provider)
            cachedEntry = TwoTuple(feedTypeId, result)
            result
        } else {
            cachedEntry!!.second
        }
    }
}
