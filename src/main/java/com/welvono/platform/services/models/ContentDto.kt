/*
 * Describes one piece of content as JSON exchanged through Gson, where each @SerializedName pins a
 * property to its exact JSON key, so renaming a Kotlin property leaves the wire format unchanged.
 * Only id is required. Every other field is nullable and defaults to null, so an absent key and an
 * explicit JSON null look the same to callers. Nested lists reuse other model types such as
 * AssetDto and GenreDto. Gson has no built-in handling for OffsetDateTime, so createdAt depends on
 * whatever adapter the Gson instance is configured with.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * As a data class, equals and hashCode compare every property, including the nested lists element
 * by element. Use copy() to change a field, since all properties are val.
 */
data class ContentDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("userId")
    val userId: Long? = null,
    @SerializedName("contentManagerId")
    val contentManagerId: Long? = null,
    @SerializedName("moderatorId")
    val moderatorId: Long? = null,
    @SerializedName("moderationMessage")
    val moderationMessage: String? = null,
    @SerializedName("contentType")
    val contentType: ContentType? = null,
    @SerializedName("moderationStatus")
    val moderationStatus: ContentModerationStatus? = null,
    @SerializedName("audioTone")
    val audioTone: AudioTrackToneDto? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("listAssets")
    val listAssets: List<AssetDto>? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("libraries")
    val libraries: List<LibraryDto>? = null,
    @SerializedName("tags")
    val tags: List<ShortTagDto>? = null,
    @SerializedName("genres")
    val genres: List<GenreDto>? = null,
    @SerializedName("moods")
    val moods: List<MoodDto>? = null,
    @SerializedName("status")
    val status: ContentStatusType? = null,
    @SerializedName("createdAt")
    val createdAt: OffsetDateTime? = null,
    @SerializedName("isPromo")
    val isPromo: Boolean? = null,
    @SerializedName("ageLevel")
    val ageLevel: AgeLevelType? = null,
    @SerializedName("viewCount")
    val viewCount: Int? = null,
    @SerializedName("viewUniqueCount")
    val viewUniqueCount: Int? = null,
    @SerializedName("commentCount")
    val commentCount: Int? = null,
    @SerializedName("shareCount")
    val shareCount: Int? = null,
    @SerializedName("likeCount")
    val likeCount: Int? = null,
    @SerializedName("reactions")
    val reactions: List<ReactionsDto>? = null,
    @SerializedName("uniqueCdnUrl")
    val uniqueCdnUrl: String? = null,
    @SerializedName("isLiked")
    val isLiked: Boolean? = null,
    @SerializedName("isDraft")
    val isDraft: Boolean? = null,
    @SerializedName("isForcedAdult")
    val isForcedAdult: Boolean? = null,
    @SerializedName("freestyleLyrics")
    val freestyleLyrics: List<String>? = null
)
