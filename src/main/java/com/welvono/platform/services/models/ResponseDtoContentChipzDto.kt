/*
 * Maps JSON holding a nullable list of ContentChipzDto and a nullable total through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoContentChipzDto(

    @field:SerializedName("content")
    val content: List<ContentChipzDto>? = null,

    @field:SerializedName("total")
    val total: Long? = null,
)
