package com.welvono.app

/**
 * Opens the feed of a hashtag.
 */
interface HashTagFeedNavigationUseCase {
    fun openTag(id: Long, tagName: String, isSubscribed: Boolean)
}
