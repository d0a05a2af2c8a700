package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The users found for each mention query (the feed type): a refresh adds a page of them, markRead
 * drops them, and getFeed follows the list (null until a page arrives).
 */
interface FeedRepository {
    suspend fun refreshFeed(feedType: String, list: ArrayList<FeedThreadState>)

    suspend fun markRead(feedType: String)

    fun getFeed(feedType: String): Flow<List<FeedThreadState>?>

    fun getItems(feedType: String): List<FeedThreadState>?
}
