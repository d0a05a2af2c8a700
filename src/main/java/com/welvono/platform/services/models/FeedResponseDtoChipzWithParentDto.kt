/*
 * Pairs a list of ChipzWithParentDto feed items with a batch id, both nullable and mapped to JSON
 * by the annotated keys.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class FeedResponseDtoChipzWithParentDto(
    @SerializedName("feed")
    val feed: List<ChipzWithParentDto>? = null,
    @SerializedName("batchId")
    val batchId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeedResponseDtoChipzWithParentDto) return false


        other.also {
            // A null list equals only another null list, and an empty list is not equal to null.
            if (feed != it.feed) return false
            if (batchId != it.batchId) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = feed?.hashCode() ?: 0
        result = 31 * result + (batchId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedResponseDtoChipzWithParentDto(feed=$feed, batchId=$batchId)"
    }
}
