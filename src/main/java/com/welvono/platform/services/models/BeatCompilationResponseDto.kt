/*
 * Gson-mapped response that pairs one compilation with its audio tracks and two counts; all fields
 * are nullable, so absent JSON keys stay null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BeatCompilationResponseDto(
    @field:SerializedName("compilation") val compilation: BeatCompilationDto? = null,
    @field:SerializedName("audioTracks") val audioTracks: List<AudioTrackDto>? = null,

    @field:SerializedName("records") val records: Long? = null,
    @field:SerializedName("total") val total: Long? = null,
)
