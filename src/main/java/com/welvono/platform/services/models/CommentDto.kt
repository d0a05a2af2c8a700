/*
 * Gson-mapped comment record in which each @SerializedName fixes the JSON key, so renaming a
 * Kotlin property leaves the wire format unchanged.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

import java.time.OffsetDateTime

/**
 * Only id is non-nullable, so readers must handle null for every other field, including the counts
 * and createdAt.
 */
data class CommentDto(
    @SerializedName("id") val id: Long,
    @SerializedName("user") val user: UserShortDto? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("isLiked") val isLiked: Boolean? = null,
    @SerializedName("likeCount") val likeCount: Int? = null,
    @SerializedName("commentCount") val commentCount: Int? = null,
    @SerializedName("createdAt") val createdAt: OffsetDateTime? = null,
    @SerializedName("mentions") val mentions: List<MentionDto>? = null,
)
