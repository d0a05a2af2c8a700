package com.welvono.app

/**
 * The replies count of a content, fetched from the server and stored for the feed.
 */
interface ContentRepliesUseCase {
    /** Null when the request fails. */
    suspend fun fetchById(id: Long): ContentRepliesEntity?
}
