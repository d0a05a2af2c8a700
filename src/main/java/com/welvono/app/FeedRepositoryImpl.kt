package com.welvono.app

import com.welvono.platform.services.apis.Feed

internal class

FeedRepositoryImpl(
    private val feedApi: Feed,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
): FeedRepository {

    private val flowCache = mutableMapOf<String, PageLoader<FeedPage>>()

    override fun getFeed(source: String, configId: String): PageLoader<FeedPage> =
        flowCache.getOrPut(configId) {
            FeedPagingProcessor(
                ConfigFeedRepository(
                    source = source,
                    configId = configId,
                    feedApi = feedApi,
                    contentRepository = contentRepository,
                    feedSnapshotRepository = feedSnapshotRepository
                ),
                2
            )
        }
}
