/*
 * Maps JSON holding a nullable list of InAppBannersDto and a nullable total through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoInAppBannersDto(

    @field:SerializedName("content")
    val content: List<InAppBannersDto>? = null,

    @field:SerializedName("total")
    val total: Long? = null,
)
