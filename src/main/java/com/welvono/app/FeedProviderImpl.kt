package com.welvono.app

import com.welvono.platform.services.apis.Feed

class FeedProviderImpl(
    private val feedApi: Feed,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : FeedProvider {

    /**
     * Each pager is built once and cached. Later calls reuse it whatever source is passed.
     */
    private var newMainFeed: PagingCommandProcessor<ChipzSnapshotDto>? = null
    private var defaultFeed: PagingCommandProcessor<ChipzSnapshotDto>? = null

    /**
     * Every id other than "new-main-feed-config" shares one cached pager, built with the first
     * such id requested.
     */
    override fun getFeed(source: String, feedTypeId: String): PagingCommandProcessor<ChipzSnapshotDto> = when (feedTypeId) {
        "new-main-feed-config" -> newMainFeed ?: newMainFeed(source)
        else -> defaultFeed ?: defaultFeed(source, feedTypeId)
    }

    /**
     * Creating the pager also stores it, so the next call takes the cached branch.
     */
    private fun newMainFeed(source: String) =
        PagingCommandProcessor(
            ChipzFeedSource(
                source,
                feedApi,
                contentRepository,
                feedSnapshotRepository
            )
        ).also { newMainFeed = it }

    private fun defaultFeed(source: String, feedTypeId: String) =
        PagingCommandProcessor(
            ChipzFeedRepository(
                source,
                feedTypeId,
                feedApi,
                contentRepository,
                feedSnapshotRepository,
            )
        ).also { defaultFeed = it }
}
