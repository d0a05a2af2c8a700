package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Values: ORIGINAL,COVER,BEATMAKERS
 */
enum class TrackType(val value: kotlin.String) {

    @SerializedName(value = "ORIGINAL") ORIGINAL("ORIGINAL"),
    @SerializedName(value = "COVER") COVER("COVER"),
    @SerializedName(value = "BEATMAKERS") BEATMAKERS("BEATMAKERS");

    /**
     * Returns [value] instead of the enum constant's name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is TrackType) "$data" else null

        /**
         * Returns a valid [TrackType] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): TrackType? = data?.let {
          // Matching ignores case, so decode("cover") and decode("COVER") both give COVER; a
          // string that matches nothing gives null.
          val normalizedData = "$it".lowercase()
          // it == value lets a TrackType argument pass straight through.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
