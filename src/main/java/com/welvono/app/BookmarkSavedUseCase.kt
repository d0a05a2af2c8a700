package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Tells the feeds that a content was saved to or removed from the bookmarks: one instance for the
 * app, fed by [BookmarkSavedRepository] and observed by each feed's view model.
 */
class BookmarkSavedUseCase {
    private val saved = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    fun observeSaved(): Flow<Boolean> = saved

    suspend fun notifySaved(saved: Boolean) {
        this.saved.emit(saved)
    }
}
