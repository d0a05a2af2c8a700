package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Модель для отображения результатов поиска исполнителей и аудиотреков
 */
data class BeatSearchDto(
    @field:SerializedName("artist") val artist: BeatArtistDto? = null,
    @field:SerializedName("audioTrack") val audioTrack: AudioTrackDto? = null
)
