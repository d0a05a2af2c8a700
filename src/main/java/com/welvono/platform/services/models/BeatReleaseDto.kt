/*
 * Gson-mapped wrapper for one audio track, null when its key is absent.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BeatReleaseDto(
    @field:SerializedName("audioTrack") val audioTrack: AudioTrackDto? = null,

    )
