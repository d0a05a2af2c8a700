package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * CDN 동영상
 *
 * @param id 동영상 ID
 * @param slug 동영상 slug
 * @param duration 동영상 재생시간
 */


data class CdnVideo (
    /* 동영상 ID */
    @SerializedName(value = "id")
    val id: Long? = null,
    /* 동영상 slug */
    @SerializedName(value = "slug")
    val slug: String? = null,
    /* 동영상 재생시간 */
    @SerializedName(value = "duration")
    val duration: Long? = null,

    @SerializedName(value = "originSize")
    val originSize: Int? = null

) {
    /**
     * Every field defaults to null, so a key missing from the payload leaves that property null.
     */
    override fun toString(): String = "CdnVideo(id=$id, slug=$slug, duration=$duration, originSize=$originSize)"
}
