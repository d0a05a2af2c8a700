package com.welvono.app

import com.welvono.platform.services.apis.Bookmark

class ProfileBookmarksProvider(
    private val bookmarksApi: Bookmark,
    private val profileBookmarksSnapshotRepository: PlaybackControls,
) : BookmarkPagesProvider {
    private var _bookmarkPages: DataProcessorWrapper2? = null
    /**
     * Built on the first call and then reused, so every caller shares one paging source.
     */
    override fun getBookmarkPages(): DataProcessorWrapper2 {
        if(_bookmarkPages == null){
            _bookmarkPages = DataProcessorWrapper2(
                BookmarkPagingSource(bookmarksApi, profileBookmarksSnapshotRepository)
            )
        }
        return _bookmarkPages!!
    }
}
