/*
 * Caches one DataProcessorWrapper per search query. Each wrapper is built on the first request
 * from the shared search API and repositories, so later requests for the same query reuse that
 * feed and its DataProcessor.
 */
package com.welvono.app

import com.welvono.platform.services.apis.ContentSearch

class SearchThreadsFeedProvider constructor(val searchApi: ContentSearch, val contentRepository: ContentRepository, val feedSnapshotRepository: FeedSnapshotRepository) {
    val feedsByQuery: LinkedHashMap<String, DataProcessorWrapper> = LinkedHashMap()

    val sourceName: String = "SearchThreadsFeed"

    fun getFeed(searchQuery: String): DataProcessorWrapper {
        // Lookup uses the exact query string, so queries that differ only in case or spacing get
        // separate feeds.
        var viewModel: DataProcessorWrapper? = feedsByQuery[searchQuery]
        if (viewModel == null) {
            viewModel = DataProcessorWrapper(DataProcessor(sourceName, searchQuery, searchApi, contentRepository, feedSnapshotRepository))
            feedsByQuery[searchQuery] = viewModel
        }

        return viewModel!!
    }
}
