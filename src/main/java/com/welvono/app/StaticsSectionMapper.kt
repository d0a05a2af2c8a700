/*
 * Turns a statics section DTO into a banners entity, using -1 for a missing section or banner id.
 */
package com.welvono.app

import com.welvono.platform.services.models.StaticsSectionDto
import com.welvono.platform.stdlib.Mapper

object StaticsSectionMapper : Mapper<StaticsSectionDto, Section.BannersEntity> {

    override fun mapFrom(from: StaticsSectionDto) = Section.BannersEntity(
        sectionId = from.id ?: -1,
        banners = from.banners?.mapNotNull { banner ->
            val image = banner.image
            val link = banner.link
            // A banner with no image or no link is dropped, not given defaults.
            if (image != null && link != null) BannerEntity(banner.id ?: -1L, image, link) else null
        } ?: emptyList(),
    )

}
