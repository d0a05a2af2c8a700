package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * Tells the feeds that a content was saved to or removed from the bookmarks.
 */
interface BookmarkSavedUseCase {
    fun observeSaved(): Flow<Boolean>

    suspend fun notifySaved(saved: Boolean)
}
