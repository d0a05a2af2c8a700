package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Parent
 */
data class ShortParentDto(
        @SerializedName("id") val id: Long? = null,
        @SerializedName("listAssets") val listAssets: List<AssetDto>? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("likeCount") val likeCount: Int? = null,
        @SerializedName("reactions") val reactions: List<ReactionsDto>? = null,
        @SerializedName("commentCount") val commentCount: Int? = null,
        @SerializedName("user") val user: UserShortDto? = null,
        @SerializedName("contentChildCount") val contentChildCount: Int? = null,
        @SerializedName("cover") val cover: String? = null
)
