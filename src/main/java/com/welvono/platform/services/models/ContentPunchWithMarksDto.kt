/*
 * Holds one content item as it travels in JSON, with its counters, author, media, tags and a set
 * of mark strings. Gson reads and writes each property under the key given in its SerializedName
 * annotation. Kotlin code that builds one directly must pass only id. Every other property is
 * nullable and defaults to null, so readers must treat null as absent rather than as zero or
 * empty.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * As a data class, its equals, hashCode and copy cover every property, including the nested lists.
 * Because marks is a Set, instances whose marks differ only in order compare equal, and duplicate
 * marks collapse into one. Renaming a Kotlin property leaves the JSON unchanged, while editing a
 * SerializedName string changes the key.
 */
data class ContentPunchWithMarksDto(
    @SerializedName("id") val id: Long,
    @SerializedName("contentType") val contentType: ContentType? = null,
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
    @SerializedName("marks") val marks: Set<String>? = null,
    @SerializedName("expirationUpdateAt") val expirationUpdateAt: OffsetDateTime? = null,
    @SerializedName("themes") val themes: List<ThemeDto>? = null,
    @SerializedName("text") val text: PublishedTextMetadataDto? = null
)
