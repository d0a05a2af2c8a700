package com.welvono.app

import com.welvono.platform.services.apis.Content

class ContentFeedRepositoryImpl(
    private val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : ResultFactory {
    private var cachedFeed: DataProcessorWrapper2? = null
    private var cachedKey: Pair<Long, String>? = null

    /**
     * The wrapper is built again only when pageSize or source differ from the last call's; while
     * they stay the same, the same instance is returned.
     */
    override fun createResult(pageSize: Long, source: String): DataProcessorWrapper2 {
        if (cachedFeed == null || cachedKey != pageSize to source) {
            cachedKey = pageSize to source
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
