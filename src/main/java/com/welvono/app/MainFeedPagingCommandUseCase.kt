package com.welvono.app

/**
 * Pages the threads of a main feed (feedType is the feed's key, feedId its server config).
 */
interface MainFeedPagingCommandUseCase {
    suspend fun appendPage(feedType: String, feedId: String)

    suspend fun refreshPage(feedType: String, feedId: String, threadPosition: Int?)

    suspend fun prependPage(feedType: String, feedId: String)
}
