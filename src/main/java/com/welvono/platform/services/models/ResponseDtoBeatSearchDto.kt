/*
 * Maps JSON holding a nullable list of BeatSearchDto and a nullable total through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoBeatSearchDto(

    @field:SerializedName("content")
    val content: List<BeatSearchDto>? = null,

    @field:SerializedName("total")
    val total: Long? = null,
)
