/*
 * Carries the optional video payload of a CDN event, mapped from the "video" key.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * CDN 메시지
 */


data class CdnMessage (
    @SerializedName(value = "video")
    val video: CdnVideo? = null

) {
    override fun toString(): String = "CdnMessage(video=$video)"
}
