/*
 * Wraps a FeedPreviewPagingSource, built from the injected content API and repositories, in a
 * FeedCache that serves as the paging command processor.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content

/**
 * Кэширует один [FeedCache] с `FeedPreviewPagingSource`, созданный при первом вызове,
 * и отдаёт его при каждом следующем вызове provide.
 */
class PreviewsProvider (
    private val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedPreviewsSnapshotRepository: FeedPreviewSnapshotRepository,
) : PreviewsProviderContract {
    private var cachedPreviews: FeedCache? = null
    /**
     * Only the first call's fromTime, toTime and source reach the paging source. A later call with
     * another source still gets the first FeedCache.
     */
    override fun provide(fromTime: Long, toTime: Long, source: String): PagingCommandProcessor<Any> {
        var previews = cachedPreviews
        if (previews == null) {
            val previewSource =
                FeedPreviewPagingSource(
                    source = source,
                    fromTime = fromTime,
                    toTime = toTime,
                    contentApi = contentApi,
                    contentRepository = contentRepository,
                    feedPreviewSnapshotRepository = feedPreviewsSnapshotRepository,
                )
            previews = FeedCache(previewSource)
            cachedPreviews = previews
        }
        return previews
    }
}
