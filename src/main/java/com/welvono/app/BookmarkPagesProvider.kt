package com.welvono.app

/** Hands out the bookmarks tab's pager. */
interface BookmarkPagesProvider {
    fun getBookmarkPages(): PagingCommandProcessor<ProfileBookmark>
}
