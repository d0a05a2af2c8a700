package com.welvono.app

import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.StaticsSectionDto

/**
 * A VIDEO section of a discover screen. Its attributes may name the feed that fills it
 * ("feedConfigId") and how many videos it shows ("limit").
 */
object VideoSectionMapper {
    private const val DEFAULT_LIMIT = 10

    fun toDiscoverSection(from: StaticsSectionDto): Section.DiscoverSectionEntity {
        val widgets = from.videos.orEmpty().mapIndexed { index, dto -> dto.toDiscoverItem().copy(index = index) }
        return Section.DiscoverSectionEntity(
            sectionId = from.id ?: -1,
            title = from.title.orEmpty(),
            description = from.description.orEmpty(),
            widgets = widgets,
            limit = from.attributes?.get("limit")?.toIntOrNull() ?: DEFAULT_LIMIT,
            feedConfigId = from.attributes?.get("feedConfigId"),
            staticIds = widgets.map { it.id },
            totalCount = widgets.size,
        )
    }
}

/** A video of a discover section. */
fun ContentChipzDto.toDiscoverItem() = PreviewEntity(
    id = id,
    index = 0,
    cover = cover ?: listAssets?.getOrNull(0)?.screenshotPath,
    viewsCount = viewCount ?: 0,
    authorId = user?.id ?: -1,
    authorNickname = user?.nickName,
)
