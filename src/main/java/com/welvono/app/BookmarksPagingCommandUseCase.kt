package com.welvono.app

/** Pages the bookmarks tab: a page by its index, or the next one. */
interface BookmarksPagingCommandUseCase {
    suspend fun appendPage()
    suspend fun loadPage(page: Int?)
}
