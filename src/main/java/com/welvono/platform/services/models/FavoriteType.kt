/*
 * Lists the kinds of object a favorite can point to, each with its JSON name and text value.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class FavoriteType(val value: String) {
    @SerializedName("AUDIO_TRACK") AUDIO_TRACK("AUDIO_TRACK"),
    @SerializedName("UGC_FUNCTION") UGC_FUNCTION("UGC_FUNCTION"),
    @SerializedName("UGC") UGC("UGC");

    override fun toString(): String = value

    companion object {
        fun encode(value: Any?) = if (value is FavoriteType) "$value" else null

        fun decode(value: Any?): FavoriteType? {
            if (value == null) return null
            // The match ignores case, so "ugc" gives UGC, and unknown text gives null.
            return entries.firstOrNull { value === it || "$value".lowercase() == "$it".lowercase() }
        }
    }
}
