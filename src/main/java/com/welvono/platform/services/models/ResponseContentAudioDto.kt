/*
 * Wraps a list of audio content items with a total, and either may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseContentAudioDto (
    @SerializedName("content") val content: List<ContentAudioDto>? = null,
    @SerializedName("total") val total: Long? = null
)
