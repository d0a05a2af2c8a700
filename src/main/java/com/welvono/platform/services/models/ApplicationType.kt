/*
 * Two application kinds, each serialized by Gson and printed as its constant name.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class ApplicationType(val value: String) {
    @SerializedName("AUDIO") AUDIO("AUDIO"),
    @SerializedName("VIDEO") VIDEO("VIDEO");

    companion object {
        fun encode(value: Any?): String? = if (value is ApplicationType) "$value" else null

        /**
         * Takes a constant or a case-insensitive string, so "video" gives VIDEO; null or no match
         * gives null.
         */
        fun decode(value: Any?): ApplicationType? =
            if (value != null) values().firstOrNull { _v -> value == _v || value.toString().lowercase() == "$_v".lowercase() } else null
    }

    override fun toString(): String = value
}
