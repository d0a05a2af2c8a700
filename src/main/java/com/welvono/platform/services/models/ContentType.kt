/*
 * Lists the kinds of content as enum constants whose JSON form and toString are the same uppercase
 * string.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class ContentType(val value: String) {

    @SerializedName("UGC") UGC("UGC"),
    @SerializedName("CAMEO") CAMEO("CAMEO"),
    @SerializedName("BACKGROUND_PHOTO") BACKGROUND_PHOTO("BACKGROUND_PHOTO"),
    @SerializedName("BACKGROUND_VIDEO") BACKGROUND_VIDEO("BACKGROUND_VIDEO"),
    @SerializedName("PGC") PGC("PGC");

    companion object {
        /**
         * Compares the lowercased input with each constant's lowercased value, so "pgc" or "PGC"
         * both decode to PGC; anything unmatched, including null, decodes to null.
         */
        fun decode(value: Any?): ContentType? = value?.let {
            val valueStr = value.toString().lowercase(Locale.ROOT)
            values().firstOrNull { value == it || valueStr == it.toString().lowercase(Locale.ROOT) }
        }

        fun encode(value: Any?): String? = if (value is ContentType) "$value" else null
    }

    override fun toString(): String = value
}
