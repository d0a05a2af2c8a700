/*
 * Maps JSON holding ContentPunchWithMarksDto items, a total and an offset through Gson; each field
 * is nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseContentPunchWithMarksOffsetDto(

    @field:SerializedName("content")
    val content: List<ContentPunchWithMarksDto>? = null,

    @field:SerializedName("total")
    val total: Long? = null,

    @field:SerializedName("offset")
    val offset: Long? = null,
)
