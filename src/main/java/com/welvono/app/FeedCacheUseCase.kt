package com.welvono.app

/**
 * Drops the cached threads of a feed.
 */
interface FeedCacheUseCase {
    suspend fun clear(type: String)

    suspend fun clearFeedCache(type: String) = clear(type)

    suspend fun clearFeeds(vararg types: String)

    suspend fun clearFeedCacheAndRefresh(type: String)
}
