/*
 * Holds admin-side content as Gson maps it: type, text, cover, asset and period lists, timestamps,
 * draft flag, content and moderation status, and an optional mode with freestyle lyric lines.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * All fields default to null, so a missing key gives null, and the list fields can be null rather
 * than empty.
 */
data class AdminContentDto(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("contentType")
    val contentType: ContentType? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("cover")
    val cover: String? = null,

    @SerializedName("listAssets")
    val listAssets: List<AssetDto>? = null,

    @SerializedName("periods")
    val periods: List<PeriodDto>? = null,

    @SerializedName("createdAt")
    val createdAt: OffsetDateTime? = null,

    @SerializedName("updatedAt")
    val updatedAt: OffsetDateTime? = null,

    @SerializedName("isDraft")
    val isDraft: Boolean? = null,

    @SerializedName("contentStatus")
    val contentStatus: ContentStatusType? = null,

    @SerializedName("moderationStatus")
    val moderationStatus: ContentModerationStatus? = null,

    @SerializedName("mode")
    val mode: Mode? = null,

    @SerializedName("freestyleLyrics")
    val freestyleLyrics: List<String>? = null
) {

    enum class Mode(val value: kotlin.String) {
        @SerializedName("FREESTYLE")
        FREESTYLE("FREESTYLE")
    }

}
