/*
 * Maps JSON holding a nullable list of GenreDto and a nullable total.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoGenreDto(

    @field:SerializedName("content")
    val content: List<GenreDto>? = null,

    @field:SerializedName("total")
    val total: Long? = null,
)
