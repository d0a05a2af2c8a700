package com.welvono.app

/**
 * Pages the videos of one thread (threadInternalId, threadOriginContentId) of a feed (tag).
 */
interface FeedContentPagingCommandUseCase {
    suspend fun prependPage(itemCount: Long, page: Long, tag: String)

    suspend fun appendPage(itemCount: Long, page: Long, tag: String)

    suspend fun jumpToPage(tag: String, itemCount: Long, page: Long, position: Int)
}
