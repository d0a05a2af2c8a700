/*
 * Maps library kinds to their JSON strings, where each constant's value equals its serialized name
 * and toString returns that value.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class ContentLibraryType(val value: String) {
    @SerializedName(value = "AUDIOTRACK") AUDIOTRACK("AUDIOTRACK"),
    @SerializedName(value = "INTRO") INTRO("INTRO"),
    @SerializedName(value = "OUTRO") OUTRO("OUTRO"),
    @SerializedName(value = "UGC") UGC("UGC");

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? = (data as? ContentLibraryType)?.let { "$it" }
        /**
         * Matches by identity or case-insensitive text, so "intro" gives INTRO, while null or
         * unknown input gives null.
         */
        fun decode(data: Any?): ContentLibraryType? = data?.let {
            ContentLibraryType.values().firstOrNull {
                val strVal = "$data".lowercase()
                (data === it || strVal == "$it".lowercase())
            } }
    }
}
