package com.welvono.app

/**
 * The recommender feed's server config, and a content pushed into it.
 */
interface FeedInteractor2 {
    suspend fun getFeedId(): String

    suspend fun loadContent(feedId: String, contentId: Long, position: Int): Result<Pair<Int, Int>>
}
