/*
 * Maps JSON holding a nullable list of AdminContentDto and a nullable total through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoAdminContentDto(

    @field:SerializedName("content")
    val content: List<AdminContentDto>? = null,

    @field:SerializedName("total")
    val total: Long? = null,
)
