/*
 * Wraps the "lyrics" JSON array, parsing each element as a FreestyleLyricsDto.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class FreestyleLyricsListDto(
    @SerializedName("lyrics")
    val lyrics: List<FreestyleLyricsDto>? = null
)
