/*
 * Hands out one bookmark feed fetcher, a DataProcessorWrapper2 around a BookmarkFeedRepository,
 * built lazily on the first request.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Bookmark

class BookmarkRepositoryImpl(
    private val bookmarkApi: Bookmark,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository,
) : FetcherFactory {

    private var sourceRepository: DataProcessorWrapper2? = null

    override fun createFetcher(source: String): DataProcessorWrapper2 {
        // Only the first call's source is used; later calls return the cached fetcher whatever
        // source they pass.
        if (sourceRepository == null) {
            sourceRepository =
                DataProcessorWrapper2(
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
