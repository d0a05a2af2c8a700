package com.welvono.app

/**
 * Pages the threads of the recommender feed with replies: feedName is the feed's key, configId its
 * server config.
 */
interface MainFeedWithRepliesPagingCommandUseCase {
    /** The next page, after the loaded threads. */
    suspend fun loadInitialConfig(feedName: String, configId: String)

    /** The page before the loaded threads. */
    suspend fun loadMore(feedName: String)

    /** Loads the feed at [page] (from the start when null). */
    suspend fun loadPage(feedName: String, configId: String, page: Int?)
}
