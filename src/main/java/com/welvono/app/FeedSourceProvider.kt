package com.welvono.app

import com.welvono.app.DataProcessorWrapper3 as ContentFeed
import com.welvono.app.FeedProvider as FeedSourceFactory
import com.welvono.platform.services.apis.Feed

class FeedSourceProvider(
    private val feedApi: Feed,
    private val contentRepository: ContentRepositoryImpl,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : FeedSourceFactory {

    private var cachedFeedSource: ContentFeed? = null

    /**
     * The first source built is cached and returned on every later call, even when source or
     * feedTypeId differ.
     */
    override fun getFeed(
        source: String,
        feedTypeId: String
    ): ContentFeed =
        cachedFeedSource ?: ContentFeed(
            ChipsFeedRepositoryImpl(
                source = source,
                feedTypeId = feedTypeId,
                feedApi = feedApi,
                contentRepository = contentRepository,
                feedSnapshotRepository = feedSnapshotRepository
            )
        ).also {
            cachedFeedSource = it
        }

}
