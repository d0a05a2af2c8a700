/*
 * Maps one offset-based page of PunchWithAwardDto items, with its offset and the overall total,
 * from JSON through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its field null.
 */
data class ResponseWithOffsetDtoPunchWithAwardDto (

    @SerializedName("content")
    val content: List<PunchWithAwardDto>? = null,

    @SerializedName("total")
    val total: Long? = null,

    @SerializedName("offset")
    val offset: Long? = null

)
