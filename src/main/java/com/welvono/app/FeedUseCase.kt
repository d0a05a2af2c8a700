package com.welvono.app

/**
 * Feed availability by screen, and the periodic reload of the item a screen shows.
 */
interface FeedUseCase {
    suspend fun setIsActiveScreen(screenName: String, isActive: Boolean)

    suspend fun loadFeedItem(screenName: String, id: Long)
}
