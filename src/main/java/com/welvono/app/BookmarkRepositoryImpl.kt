package com.welvono.app

import com.welvono.app.DataProcessorWrapper2 as FeedFetcher

import com.welvono.platform.services.apis.Bookmark

class BookmarkRepositoryImpl(
    private val bookmarkApi: Bookmark,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : FetcherFactory {

    /**
     * Null until the first createFetcher call.
     */
    private var sourceRepository: FeedFetcher? = null

    /**
     * Only the first call's source is used; later calls return that same cached fetcher whatever
     * source they pass.
     */
    override fun createFetcher(source: String): FeedFetcher {
        if (sourceRepository == null) {
            sourceRepository =
                FeedFetcher(
                    BookmarkFeedRepository(
                        source = source,
                        bookmarkApi = bookmarkApi,
                        contentRepository = contentRepository,
                        feedSnapshotRepository = feedSnapshotRepository,
                    ),
                )
        }
        return sourceRepository!!
    }
}
