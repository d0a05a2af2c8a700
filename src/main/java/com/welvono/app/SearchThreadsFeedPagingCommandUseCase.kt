package com.welvono.app

/**
 * Pages the search result feed of a query through the processor that [feedProvider] keeps for it,
 * as MainFeedPagingController does for the main feeds.
 */
class SearchThreadsFeedPagingCommandUseCase(private val feedProvider: SearchThreadsFeedProvider) {

    /** The next page, after the loaded threads. */
    suspend fun loadInitial(query: String) {
        feedProvider.getFeed(query).process(LoadAction.AppendCommand(LoadType2.APPEND))
    }

    /** The page before the loaded threads. */
    suspend fun loadMore(query: String) {
        feedProvider.getFeed(query).process(LoadAction.AppendCommand(LoadType2.PREPEND))
    }

    /** Reloads the feed around [page] (from the start when null). */
    suspend fun loadPage(query: String, page: Int?) {
        feedProvider.getFeed(query).process(LoadAction.JumpAction(page))
    }
}
