/*
 * Hands out paging command processors for feed sources. Each one is created on first request and
 * kept in an in-memory map, so later calls with the same key get the same instance. The id
 * "new-main-feed-config" is backed by ChipzFeedSource and keyed by source alone. Every other id
 * gets a ChipzFeedRepository keyed by the source and id pair, so one source with two ids gets two
 * processors.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Feed

class FeedProviderImpl(
    private val feedApi: Feed,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : FeedProvider {

    /**
     * Each pager is built once per source (and feed type id) and cached.
     */
    private val newMainFeed = mutableMapOf<String, PagingCommandProcessor<ChipzSnapshotDto>>()
    private val defaultFeed = mutableMapOf<Pair<String, String>, PagingCommandProcessor<ChipzSnapshotDto>>()

    /**
     * "new-main-feed-config" is cached per source; every other id per source and id.
     */
    override fun getFeed(source: String, feedTypeId: String): PagingCommandProcessor<ChipzSnapshotDto> = when (feedTypeId) {
        "new-main-feed-config" -> newMainFeed[source] ?: newMainFeed(source)
        else -> defaultFeed[source to feedTypeId] ?: defaultFeed(source, feedTypeId)
    }

    /**
     * The new processor is stored in the map through also before it is returned, so the next call
     * with the same source finds it in the cache.
     */
    private fun newMainFeed(source: String) =
        PagingCommandProcessor(
            ChipzFeedSource(
                source,
                feedApi,
                contentRepository,
                feedSnapshotRepository
            )
        ).also { newMainFeed[source] = it }

    private fun defaultFeed(source: String, feedTypeId: String) =
        PagingCommandProcessor(
            ChipzFeedRepository(
                source,
                feedTypeId,
                feedApi,
                contentRepository,
                feedSnapshotRepository,
            )
        ).also { defaultFeed[source to feedTypeId] = it }
}
