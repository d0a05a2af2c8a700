/*
 * Holds one audio content item as Gson maps it to and from JSON, along with its nested DTOs for
 * tone, assets, genres, moods, author, themes, links and cover texts. Every property is nullable
 * and defaults to null, so a key missing from the payload simply leaves that property null.
 * Callers must null-check each field before use.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class ContentAudioDto(@SerializedName("id")
                           val id: Long? = null,
                           @SerializedName("contentType")
                           val contentType: ContentType? = null,
                           @SerializedName("audioTrackType")
                           val audioTrackType: TrackType? = null,
                           @SerializedName("title")
                           val title: String? = null,
                           @SerializedName("description")
                           val description: String? = null,
                           @SerializedName("audioBpm")
                           val audioBpm: Int? = null,
                           @SerializedName("audioTone")
                           val audioTone: AudioTrackToneDto? = null,
                           @SerializedName("cover")
                           val cover: String? = null,
                           @SerializedName("listAssets")
                           val listAssets: List<BeatAssetDto>? = null,
                           @SerializedName("genres")
                           val genres: List<GenreDto>? = null,
                           @SerializedName("moods")
                           val moods: List<MoodDto>? = null,
                           @SerializedName("createdAt")
                           val createdAt: OffsetDateTime? = null,
                           @SerializedName("updatedAt")
                           val updatedAt: OffsetDateTime? = null,
                           @SerializedName("isLiked")
                           val isLiked: Boolean? = null,
                           @SerializedName("contentCount")
                           val contentCount: Int? = null,
                           @SerializedName("isFavorite")
                           val isFavorite: Boolean? = null,
                           @SerializedName("newStatusExpirationDate")
                           val newStatusExpirationDate: OffsetDateTime? = null,
                           @SerializedName("user")
                           val user: UserShortDto? = null,
                           @SerializedName("isUsableBeat")
                           val isUsableBeat: Boolean? = null,
                           @SerializedName("freestyleLyrics")
                           val freestyleLyrics: List<String>? = null,
                           @SerializedName("expirationUpdateAt")
                           val expirationUpdateAt: OffsetDateTime? = null,
                           @SerializedName("themes")
                           val themes: List<ThemeDto>? = null,
                           @SerializedName("webLinks")
                           val webLinks: List<WebLinkDto>? = null,
                           @SerializedName("coverTexts")
                           val coverTexts: List<PublishedTextMetadataDto>? = null,
                           @SerializedName("isNew")
                           val isNew: Boolean? = null) {

    // Replaces the generated toString with a hand-written list of all 25 properties in constructor
    // order. A property added later must also be added here, or it will not appear in the output.
    // Nested DTOs print through their own toString, and null values print as "null".
    override fun toString(): String = "ContentAudioDto(id=$id, contentType=$contentType, audioTrackType=$audioTrackType, title=$title, description=$description, audioBpm=$audioBpm, audioTone=$audioTone, cover=$cover, listAssets=$listAssets, genres=$genres, moods=$moods, createdAt=$createdAt, updatedAt=$updatedAt, isLiked=$isLiked, contentCount=$contentCount, isFavorite=$isFavorite, newStatusExpirationDate=$newStatusExpirationDate, user=$user, isUsableBeat=$isUsableBeat, freestyleLyrics=$freestyleLyrics, expirationUpdateAt=$expirationUpdateAt, themes=$themes, webLinks=$webLinks, coverTexts=$coverTexts, isNew=$isNew)"
}
