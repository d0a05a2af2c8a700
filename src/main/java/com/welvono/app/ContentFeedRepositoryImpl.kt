package com.welvono.app

import com.welvono.platform.services.apis.Content

class ContentFeedRepositoryImpl(
    private val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : ResultFactory {
    private var cachedFeed: DataProcessorWrapper2? = null

    /**
     * The wrapper is built on the first call only. Later calls return the same instance and ignore
     * their pageSize and source.
     */
    override fun createResult(pageSize: Long, source: String): DataProcessorWrapper2 {
        if (cachedFeed == null) {
            cachedFeed = DataProcessorWrapper2(
                ChipzPagingDataProcessor(source,
                    pageSize,
                    contentApi,
                    contentRepository,
                    feedSnapshotRepository))
        }
        return cachedFeed!!
    }
}
