package com.welvono.app

import com.welvono.app.ChipzFeedRepository as ConfigFeedRepository
import com.welvono.app.ChipzSnapshotDto as FeedPage
import com.welvono.app.FeedProvider as FeedRepository
import com.welvono.app.PagingCommandProcessor as FeedPagingProcessor
import com.welvono.app.PagingCommandProcessor as PageLoader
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
