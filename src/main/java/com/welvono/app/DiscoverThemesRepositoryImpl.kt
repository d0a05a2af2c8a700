package com.welvono.app

import com.welvono.platform.services.apis.Content
import com.welvono.platform.services.apis.Feed
import com.welvono.platform.services.apis.StaticsSection
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.StaticsSectionDto
import kotlin.coroutines.cancellation.CancellationException

/**
 * Repository implementation for Discover Themes feature
 */
class DiscoverThemesRepositoryImpl(
    private val contentRepository: ContentRepository,
    private val sectionsApi: StaticsSection,
    contentApi: Content,
    private val feedApi: Feed,
    private val sectionApi: StaticsSection
) : DiscoverThemesRepository {

    override suspend fun getDiscover(
        screenId: String,
    ): Result<List<Section>> = runCatching {
        // Any exception from the screen request or the mapping is returned as a failed Result
        // instead of thrown.
        fetchScreenData(screenId)
    }

    /**
     * Fetches the screen and maps its sections
     */
    private suspend fun fetchScreenData(screenId: String): List<Section> {
        // 1. Call the sections API to get section DTOs
        val sectionDtos = sectionsApi.getStaticsScreen(
            screenId
        ).sections ?: return emptyList()

        // 2. Process only VIDEO and BANNER types
        return sectionDtos.filterNotNull().mapNotNull { staticsDto ->
            when (staticsDto.contentType) {
                // Sections of other types are dropped; the kept ones stay in screen order.
                StaticsSectionDto.ContentType.VIDEO -> {
                    mapVideoSection(staticsDto)
                }
                StaticsSectionDto.ContentType.BANNER -> {
                    mapBannerSection(staticsDto)
                }
                else -> null // Skip other types
            }
        }
    }

    /**
     * Maps BANNER sections via [StaticsSectionMapper].
     */
    private fun mapBannerSection(staticsDto: com.welvono.platform.services.models.StaticsSectionDto): Section? {
        val section = StaticsSectionMapper.mapFrom(staticsDto)
        // A banner section with null or no banners is left off the screen.
        if (section.banners.isNullOrEmpty()) return null
        return section
    }

    /**
     * Maps VIDEO section - resolves feed via the Feed API, or the total count via the section API
     */
    private suspend fun mapVideoSection(
        staticsDto: com.welvono.platform.services.models.StaticsSectionDto
    ): Section? {
        val dtoSection = staticsDto
        var section = VideoSectionMapper.toDiscoverSection(dtoSection)
        val feedConfigId = section.feedConfigId

        // The feed is loaded only when a feed config is set and no widgets came with the section.
        if (feedConfigId != null && section.widgets.isEmpty()) {
            val fetchedContentList: List<ContentChipzDto> = try {
                feedApi.getVideo11(
                    feedConfigId = feedConfigId,
                    limit = section.limit,
                ).feed ?: emptyList()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // A failed feed request counts as an empty feed
                emptyList()
            }
            // The fetched contents are saved even when the list is empty.
            contentRepository.saveContent(fetchedContentList)
            // Each item's index is its position in the feed, from 0.
            val items = fetchedContentList.mapIndexed { index, dto ->
                dto.toDiscoverItem().copy(index = index)
            }
            // An empty or failed feed removes the section.
            if (items.isEmpty()) return null
            section = section.copy(
                widgets = items.toMutableList(),
                staticIds = ArrayList(items.map { it.id }),
            )
        } else if (section.widgets.isNullOrEmpty()) {
            try {
                // Only totalItems is used, so a single item is requested.
                val response = sectionApi.getSectionById(
                    sectionId = section.sectionId,
                    offset = 0,
                    limit = 1,
                )
                // A missing total counts as 0.
                section = section.copy(totalCount = response.totalItems?.toInt() ?: 0)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // If the count can't be loaded, the section is kept without it
            }
        }

        return section
    }
}
