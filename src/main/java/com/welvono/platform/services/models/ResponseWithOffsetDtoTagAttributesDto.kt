/*
 * Maps one offset-based page of TagAttributesDto items, its offset and the overall total, from
 * JSON through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Fields default to null, so absent keys stay null.
 */
data class ResponseWithOffsetDtoTagAttributesDto (

    @SerializedName("content")
    val content: List<TagAttributesDto>? = null,

    @SerializedName("total")
    val total: Long? = null,

    @SerializedName("offset")
    val offset: Long? = null

)
