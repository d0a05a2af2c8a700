package com.welvono.app

/**
 * Pages the threads of a typed (dynamic section) feed: feedKey is the feed's key, filter its type id.
 */
interface TypedFeedPagingCommandUseCase {
    /** The next page, after the loaded threads. */
    suspend fun loadInitial(feedKey: String, filter: String)

    /** The page before the loaded threads. */
    suspend fun loadMore(feedKey: String, filter: String)

    /** Reloads the feed around [position] (from the start when null). */
    suspend fun refresh(feedKey: String, filter: String, position: Int?)
}
