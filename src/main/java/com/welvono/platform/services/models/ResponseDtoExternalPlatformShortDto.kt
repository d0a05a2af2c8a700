/*
 * Maps JSON holding a nullable list of ExternalPlatformShortDto items and a nullable total through
 * Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoExternalPlatformShortDto(

    @field:SerializedName("content")
    val content: List<ExternalPlatformShortDto>? = null,

    @field:SerializedName("total")
    val total: Long? = null,
)
