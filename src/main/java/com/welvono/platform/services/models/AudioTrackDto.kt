/*
 * Holds one audio track as Gson reads or writes it in JSON, with each property bound to its JSON
 * key by @SerializedName so the Kotlin name can change without changing the JSON. Tone, assets,
 * genres, moods, user, web links and cover texts are nested as their own DTO types.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Only id must be passed when building one in code. Every other property defaults to null, so code
 * reading it must treat null as unknown, not as false or empty.
 */
data class AudioTrackDto (
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("audioBpm") val audioBpm: Int? = null,
    @SerializedName("contentCount") val contentCount: Int? = null,
    @SerializedName("audioTone") val audioTone: AudioTrackToneDto? = null,
    @SerializedName("listAssets") val listAssets:  List<ShortAssetAudioDto>? = null,
    @SerializedName("isFavorite") val isFavorite: Boolean? = null,
    @SerializedName("newStatusExpirationDate") val newStatusExpirationDate: OffsetDateTime? = null,
    @SerializedName("genres") val genres: List<GenreDto>? = null,
    @SerializedName("moods") val moods: List<MoodDto>? = null,
    @SerializedName("audioTrackType") val audioTrackType: TrackType? = null,
    @SerializedName("user") val user: UserShortDto? = null,
    @SerializedName("webLinks") val webLinks: List<WebLinkDto>? = null,
    @SerializedName("coverTexts") val coverTexts: List<PublishedTextMetadataDto>? = null
)
