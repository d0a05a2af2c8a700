package com.welvono.app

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
                    sourceRepository = BookmarkFeedRepository(
                        feedSource = source,
                        bookmarkApi = bookmarkApi,
                        contentRepository = contentRepository,
                        snapshotRepository = feedSnapshotRepository,
                    ),
                )
        }
        return sourceRepository!!
    }
}
