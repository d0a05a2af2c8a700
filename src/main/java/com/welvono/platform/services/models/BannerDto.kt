/*
 * Gson-mapped banner whose status and type are enums; every field is nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BannerDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("index") val index: Int? = null,
    @SerializedName("bannerStatus") val bannerStatus: BannerStatus? = null,
    @SerializedName("bannerType") val bannerType: BannerType? = null,
    @SerializedName("image") val image: String? = null
) {
    /**
     * Gson matches each constant by its SerializedName; value holds the same string for callers
     * that need it raw.
     */
    enum class BannerStatus(val value: String) {
        @SerializedName("AVAILABLE")
        AVAILABLE("AVAILABLE"),
        @SerializedName("UNPUBLISHED")
        UNPUBLISHED("UNPUBLISHED")
    }

    /**
     * Same naming scheme as BannerStatus; Gson turns an unmatched type string into null.
     */
    enum class BannerType(val value: String) {
        @SerializedName("COMMON")
        COMMON("COMMON"),
        @SerializedName("BEAT")
        BEAT("BEAT")
    }
}
