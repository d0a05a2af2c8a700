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
    override fun provide(fromTime: Long, toTime: Long, source: String): BaseProcessor {
        // Arguments matter only on the first call. Later calls return the cached FeedCache even
        // when fromTime, toTime or source differ.
        var previews = cachedPreviews
        if (previews == null) {
            // fromTime is passed as interval and toTime as codecParam.
            val previewSource =
                FeedPreviewPagingSource(
                    source = source,
                    interval = fromTime,
                    codecParam = toTime,
                    contentApi = contentApi,
                    contentRepository = contentRepository,
                    snapshotRepository = feedPreviewsSnapshotRepository,
                )
            previews = FeedCache(previewSource)
            cachedPreviews = previews
        }
        return previews
    }
}
