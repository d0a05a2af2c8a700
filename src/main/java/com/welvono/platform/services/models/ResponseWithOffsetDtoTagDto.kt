/*
 * Maps one offset-based page of TagDto items, its offset and the overall total, from JSON.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseWithOffsetDtoTagDto (

    @SerializedName("content")
    val content: List<TagDto>? = null,

    @SerializedName("total")
    val total: Long? = null,

    @SerializedName("offset")
    val offset: Long? = null

)
