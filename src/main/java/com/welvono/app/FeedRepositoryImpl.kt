/*
 * Hands out one PagingCommandProcessor per feed configuration. Each processor wraps a
 * ChipzFeedRepository built from the injected dependencies and is kept in an in-memory map.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Feed

internal class

FeedRepositoryImpl(
    private val feedApi: Feed,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
): FeedProvider {

    private val flowCache = mutableMapOf<String, PagingCommandProcessor<ChipzSnapshotDto>>()

    override fun getFeed(source: String, configId: String): PagingCommandProcessor<ChipzSnapshotDto> =
        flowCache.getOrPut(configId) {
            PagingCommandProcessor(
                ChipzFeedRepository(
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
