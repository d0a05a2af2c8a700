/*
 * Wraps a list of punch content items with a total, and either may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseContentPunchDto (
    @SerializedName("content") val content: List<ContentPunchDto>? = null,
    @SerializedName("total") val total: Long? = null
)
