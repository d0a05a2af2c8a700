/*
 * Carries a compact view of one content item as Gson reads it from JSON: each property is bound to
 * its JSON key by @SerializedName, and nested values use the ContentType enum and the other DTOs
 * of this package.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Only id is non-nullable; every other property defaults to null, so callers must treat a missing
 * count, list, flag or timestamp as unknown rather than as zero or false.
 */
data class ContentShortDto(

    @SerializedName("id")
    val id: kotlin.Long

    , @SerializedName("contentType")
    val contentType: ContentType? = null

    , @SerializedName("audioTone")
    val audioTone: AudioTrackToneDto? = null

    , @SerializedName("viewCount")
    val viewCount: kotlin.Int? = null

    , @SerializedName("viewUniqueCount")
    val viewUniqueCount: kotlin.Int? = null

    , @SerializedName("likeCount")
    val likeCount: kotlin.Int? = null

    , @SerializedName("reactions")
    val reactions: List<ReactionsDto>? = null

    , @SerializedName("commentCount")
    val commentCount: kotlin.Int? = null

    , @SerializedName("shareCount")
    val shareCount: kotlin.Int? = null

    , @SerializedName("user")
    val user: UserShortDto? = null

    , @SerializedName("listAssets")
    val listAssets: List<AssetDto>? = null

    , @SerializedName("createdAt")
    val createdAt: OffsetDateTime? = null

    , @SerializedName("isLiked")
    val isLiked: Boolean? = null

    , @SerializedName("isForcedAdult")
    val isForcedAdult: Boolean? = null

    , @SerializedName("likeUsers")
    val likeUsers: List<UserShortDto>? = null

    , @SerializedName("freestyleLyrics")
    val freestyleLyrics: List<String>? = null

    )
