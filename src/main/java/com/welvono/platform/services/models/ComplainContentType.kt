/*
 * Defines the two complaint content kinds with their wire strings: Gson reads and writes the
 * @SerializedName names, while encode and decode convert through value.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Тип контента
 *
 * Values: AUDIO,CONTENT
 */
enum class ComplainContentType(val value: String) {

    @SerializedName("AUDIO")
    AUDIO("AUDIO"),

    @SerializedName("CONTENT")
    CONTENT("CONTENT");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Gives null for any input that is not a ComplainContentType, including strings.
         */
        fun encode(data: Any?): String? = if (data is ComplainContentType) data.toString() else null
        fun decode(data: Any?): ComplainContentType? {
            if (data == null) return null
            val ordinalOrString = data.toString().lowercase()
            // Matches either the constant itself or its value ignoring case, so "audio" yields
            // AUDIO; anything else yields null.
            return values().firstOrNull { data == it || ordinalOrString == it.toString().lowercase() }
        }
    }
}
