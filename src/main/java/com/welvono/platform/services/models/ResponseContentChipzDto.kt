/*
 * Wraps a list of chipz content items with a total, and either may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseContentChipzDto (
    @SerializedName("content") val content: List<ContentChipzDto>? = null,
    @SerializedName("total") val total: Long? = null
)
