/*
 * Holds a feed response with an optional chip list and batch id, both defaulting to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ChipsFeedResponseDto(
    @SerializedName("feed")
    val feed: List<ContentChipzDto>? = null,
    @SerializedName("batchId")
    val batchId: String? = null
)
