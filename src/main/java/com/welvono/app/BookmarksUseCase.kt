package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** The own bookmarks tab: the loaded bookmarks, and removing one. */
interface BookmarksUseCase {
    fun getBookmarks(): Flow<List<ProfileBookmark>>
    suspend fun removeBookmark(bookmarkId: Long): Result<Unit>
}
