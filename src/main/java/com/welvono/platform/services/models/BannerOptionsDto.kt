/*
 * Gson-mapped set of image, link and preview URLs plus a title, each nullable and defaulting to
 * null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BannerOptionsDto(
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("linkUrl") val linkUrl: String? = null,
    @SerializedName("previewUrl") val previewUrl: String? = null,
    @SerializedName("title") val title: String? = null
)
