package com.welvono.app

/**
 * Drops the cached threads of a feed.
 */
interface FeedCacheUseCase {
    suspend fun clear(type: String)
}
