/*
 * Builds a feed processor for a section from the injected APIs and repositories, and keeps only
 * the last one built. A repeated request for the same id returns that cached holder and ignores
 * the source argument, while any other id replaces it.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.StaticsSection

class SectionContentSource(
    private val sectionApi: StaticsSection,
    private val contentApi: Content,
    private val contentRepository: ContentRepository,
    private val feedSnapshotRepository: FeedSnapshotRepository
) : SectionProvider {

    /**
     * Null until the first call; requesting ids 1, 2, 1 builds three holders.
     */
    private var cache: TwoTuple<Long, FeedProcessorHolder>? = null

    override fun processorFor(id: Long, source: String): FeedProcessorHolder {
        return cache?.takeIf { it.first == id }?.second ?: run {
            val newFeed =
                ChipzVideoFeedSource(
                    source = source,
                    sectionId = id,
                    sectionsApi = sectionApi,
                    contentApi = contentApi,
                    contentRepository = contentRepository,
                    feedSnapshotRepository = feedSnapshotRepository
                )
            FeedProcessorHolder(newFeed).also {
                cache = TwoTuple(id, it)
            }
        }
    }
}
