/*
 * Holds chipz content items with a total and a numeric offset. Every one of the three fields is
 * nullable when the JSON omits it.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseContentChipzOffsetDto (
    @SerializedName("content") val content: List<ContentChipzDto>? = null,
    @SerializedName("total") val total: Long? = null,
    @SerializedName("offset") val offset: Long? = null
)
