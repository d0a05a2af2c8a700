/*
 * Wraps a list of banners with a total, and both stay null when the JSON omits them.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseBannerDto (
    @SerializedName("content") val content: List<BannerDto>? = null,
    @SerializedName("total") val total: Long? = null
)
