package com.welvono.app

/**
 * Saves a video to the user's bookmarks, or removes it when it is already there.
 */
interface ThreadBookmarkUseCase {
    /** Afterwards [FeedEntity.isBookmarked] tells the new state. */
    suspend fun toggleBookmark(entity: FeedEntity)
}
