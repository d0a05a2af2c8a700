/*
 * Carries one content item in the JSON form read and written through Gson: its text fields, view,
 * like, comment and share counters, flags, author, tags, assets, audio track, vote, themes and
 * text metadata. The class holds no behavior, and nested DTOs give the structure of each
 * sub-object.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Only id is required and non-null, while every other property is nullable and defaults to null,
 * so callers must treat any of them as possibly absent, for example a null viewCount rather than
 * zero. Each SerializedName repeats its property name, which keeps the JSON keys fixed if a Kotlin
 * property is renamed.
 */
data class ContentPunchDto(
    @SerializedName("id") val id: Long,
    @SerializedName("contentType")val contentType: ContentType? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("viewCount") val viewCount: Int? = null,
    @SerializedName("viewUniqueCount") val viewUniqueCount: Int? = null,
    @SerializedName("likeCount") val likeCount: Int? = null,
    @SerializedName("reactions") val reactions: List<ReactionsDto>? = null,
    @SerializedName("commentCount") val commentCount: Int? = null,
    @SerializedName("shareCount") val shareCount: Int? = null,
    @SerializedName("isDraft") val isDraft: Boolean? = null,
    @SerializedName("tags") val tags: List<ShortTagDto>? = null,
    @SerializedName("tagAttributes") val tagAttributes: List<ShortTagAttributesDto>? = null,
    @SerializedName("listAssets") val listAssets: List<AssetDto>? = null,
    @SerializedName("createdAt") val createdAt: OffsetDateTime? = null,
    @SerializedName("user") val user: UserShortDto? = null,
    @SerializedName("audioTrack") val audioTrack: AudioTrackDto? = null,
    @SerializedName("isLiked") val isLiked: Boolean? = null,
    @SerializedName("isPromo") val isPromo: Boolean? = null,
    @SerializedName("mentions") val mentions: List<MentionDto>? = null,
    @SerializedName("isForcedAdult") val isForcedAdult: Boolean? = null,
    @SerializedName("freestyleLyrics") val freestyleLyrics: List<String>? = null,
    @SerializedName("vote") val vote: VoteDto? = null,
    @SerializedName("hotButtons") val hotButtons: List<HotButtonDto>? = null,
    @SerializedName("expirationUpdateAt") val expirationUpdateAt: OffsetDateTime? = null,
    @SerializedName("themes") val themes: List<ThemeDto>? = null,
    @SerializedName("text") val text: PublishedTextMetadataDto? = null
)
