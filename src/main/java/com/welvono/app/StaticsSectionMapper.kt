package com.welvono.app

import com.welvono.platform.services.models.StaticsSectionDto
import com.welvono.platform.stdlib.Mapper

object StaticsSectionMapper : Mapper<StaticsSectionDto, Section.BannersSection> {

    /**
     * A null id becomes -1, and null banners become an empty list.
     */
    override fun toStaticsSection(from: StaticsSectionDto) = Section.BannersSection(
        id = from.id ?: -1,
        banners = from.banners?.mapNotNull { banner ->
            val image = banner.image
            val link = banner.link
            // Banners without an image or link are dropped; a null banner id becomes -1.
            if (image != null && link != null) Banner(banner.id ?: -1L, image, link) else null
        } ?: emptyList(),
    )

}
