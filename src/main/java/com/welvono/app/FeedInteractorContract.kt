package com.welvono.app

/**
 * Feed availability by screen, and the periodic reload of the item a screen shows. The Java
 * factories and some view models name it FeedUseCase, the others FeedInteractorContract.
 */
interface FeedUseCase {
    suspend fun setIsActiveScreen(screenName: String, isActive: Boolean)

    suspend fun loadFeedItem(screenName: String, id: Long)
}

typealias FeedInteractorContract = FeedUseCase
