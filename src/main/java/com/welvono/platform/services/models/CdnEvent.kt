/*
 * Wraps a CDN event: a free-form type string plus an optional message whose payload is the video
 * data.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * CDN 이벤트
 */


data class CdnEvent (
    @SerializedName(value = "type")
    val type: String? = null,

    @SerializedName(value = "message")
    val message: CdnMessage? = null

) {
    override fun toString(): String = "CdnEvent(type=$type, message=$message)"
}
