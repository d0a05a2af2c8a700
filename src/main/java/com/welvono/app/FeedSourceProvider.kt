/*
 * Supplies the feed data source and builds it lazily from the injected API and repositories. The
 * provider keeps the first wrapper it creates and returns that wrapper on every later call.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Feed

class FeedSourceProvider(
    private val feedApi: Feed,
    private val contentRepository: ContentRepositoryImpl,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : FeedProvider {

    /**
     * Stays null until the first getFeed call. After that it holds the only wrapper this provider
     * ever returns.
     */
    private var cachedFeedSource: DataProcessorWrapper3? = null

    /**
     * The source and feedTypeId values take effect only on the first call. Later calls return the
     * cached wrapper whatever they pass.
     */
    override fun getFeed(
        source: String,
        feedTypeId: String
    ): DataProcessorWrapper3 =
        cachedFeedSource ?: DataProcessorWrapper3(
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
