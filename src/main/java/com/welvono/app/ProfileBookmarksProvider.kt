/*
 * Supplies bookmark pages by wrapping a bookmark paging source in a single paging command
 * processor.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Bookmark

class ProfileBookmarksProvider(
    private val bookmarksApi: Bookmark,
    private val profileBookmarksSnapshotRepository: PlaybackControls,
) : BookmarkPagesProvider {
    private var _bookmarkPages: PagingCommandProcessor<ProfileBookmark>? = null
    override fun getBookmarkPages(): PagingCommandProcessor<ProfileBookmark> {
        // The processor is created on the first call only; later calls return the same instance,
        // so every caller shares its paging state.
        if(_bookmarkPages == null){
            _bookmarkPages = PagingCommandProcessor(
                BookmarkPagingSource(bookmarksApi, profileBookmarksSnapshotRepository)
            )
        }
        return _bookmarkPages!!
    }
}
