/*
 * Carries the criteria that narrow a track listing: genres, moods, one tempo value, tones and
 * similar musicians, each bound to its JSON key for Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AudioTrackFilterDto(
    @SerializedName("genres") val genres: List<GenreDto>? = null,
    @SerializedName("moods") val moods: List<MoodDto>? = null,
    @SerializedName("audioBpm") val audioBpm: AudioBpmDto? = null,
    @SerializedName("audioTones") val audioTones: List<AudioTrackToneDto>? = null,
    @SerializedName("similarMusicians") val similarMusicians: List<PersonDto>? = null
)
