package com.welvono.app

/**
 * Pages the threads of a main feed (feedTag is the feed's key, configKey its server config).
 */
interface MainFeedPagingCommandUseCase {
    /** The next page, after the loaded threads. */
    suspend fun loadInitial(feedTag: String, configKey: String)

    /** The page before the loaded threads. */
    suspend fun loadMore(feedTag: String, configKey: String)

    /** Reloads the feed around [positionPriority] (from the start when null). */
    suspend fun refresh(feedTag: String, configKey: String, positionPriority: Int?)
}
