/*
 * Maps JSON holding a nullable list of AudioTrackDto and a nullable total through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoAudioTrackDto(

    @field:SerializedName("content")
    val content: List<AudioTrackDto>? = null,

    @field:SerializedName("total")
    val total: Long? = null,
)
