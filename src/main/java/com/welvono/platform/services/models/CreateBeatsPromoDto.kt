/*
 * Holds the request body for a beats promo, where only audioTrackId is required and description,
 * tags and mentions default to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateBeatsPromoDto(
    @SerializedName("audioTrackId")
    val audioTrackId: Long,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("tags")
    val tags: List<CreateUgcTagModel>? = null,

    @SerializedName("mentions")
    val mentions: List<MentionDto>? = null
)
