package com.welvono.app

import com.welvono.platform.services.apis.Bookmark
import com.welvono.platform.services.models.CreateBookmarkDto

/**
 * Saves and removes bookmarks on the server, then stores the content as the server now gives it
 * and tells the feeds ([BookmarkSavedUseCase]).
 */
class BookmarkSavedRepository(
    private val bookmarkApi: Bookmark,
    private val contentRepository: ContentRepository,
    private val bookmarkSavedUseCase: BookmarkSavedUseCase,
) : ThreadBookmarkUseCase {

    override suspend fun toggleBookmark(entity: FeedEntity) {
        val saved = !entity.isBookmarked
        if (saved) {
            bookmarkApi.createBookmark(entity.id, CreateBookmarkDto())
        } else {
            bookmarkApi.deleteBookmark(entity.id)
        }
        entity.isBookmarked = saved
        contentRepository.setBookmarked(entity.id, saved)
        contentRepository.insertContentData(contentRepository.getVideoUser(entity.id), true)
        bookmarkSavedUseCase.notifySaved(saved)
    }
}
