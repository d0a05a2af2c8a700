package com.welvono.app

/** Pages the feed opened from the bookmarks tab, stored under feedId. */
interface ProfileBookmarksFeedPagingCommandUseCase {
    suspend fun loadInitial(feedId: String)
    suspend fun loadMore(feedId: String)
    suspend fun refresh(feedId: String, pageOffset: Int?)
}
