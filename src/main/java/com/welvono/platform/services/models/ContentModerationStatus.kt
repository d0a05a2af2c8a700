/*
 * Names the moderation states content can have, each written by Gson as the same uppercase string
 * that toString returns; the companion's encode and decode convert between these values and plain
 * strings.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class ContentModerationStatus(val value: kotlin.String) {
    @SerializedName(value = "NEW")
    NEW("NEW"),
    @SerializedName(value = "APPROVED")
    APPROVED("APPROVED"),
    @SerializedName(value = "APPROVED_18")
    APPROVED_18("APPROVED_18"),
    @SerializedName(value = "HIDDEN")
    HIDDEN("HIDDEN"),
    @SerializedName(value = "DELETED")
    DELETED("DELETED");

    override fun toString(): kotlin.String = value

    companion object {

        /**
         * Anything that is not a ContentModerationStatus, null included, encodes to null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? =
            (data as? ContentModerationStatus)?.toString()

        fun decode(data: kotlin.Any?): ContentModerationStatus? {
            data ?: return null
            // Non-null input is compared through its toString ignoring case, so "approved_18"
            // gives APPROVED_18 and unknown text gives null.
            val normalizedData = data.toString().lowercase()

            //Try to fix cases where we might get values in lowercase.
            values().forEach { value ->
                if (data === value || normalizedData == value.toString().lowercase()) {
                    return value
                }
            }

            return null
        }
    }
}
