/*
 * A sealed set of sections, each with a sectionId: one carries banners, the other a titled,
 * described group of preview widgets with a limit, optional feed config id, static ids and total
 * count.
 */
package com.welvono.app

sealed class Section(open val sectionId: Long) {

    data class BannersEntity(
        override val sectionId: Long,
        val banners: List<BannerEntity>
    ) : Section(sectionId)

    data class DiscoverSectionEntity(
        override val sectionId: Long,
        val title: String,
        val description: String,
        val widgets: List<PreviewEntity>,
        val limit: Int,
        val feedConfigId: String?,
        val staticIds: List<Long>,
        val totalCount: Int
    ) : Section(sectionId)
}
