/*
 * Separates SHORT and LONG videos, which @SerializedName maps to JSON and which decode and encode
 * convert loosely.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class ContentVideoType(val value: String) {

    @SerializedName("SHORT") SHORT("SHORT"),
    @SerializedName("LONG") LONG("LONG");

    companion object {
        fun decode(value: Any?): ContentVideoType? = value?.let {
            val valueStr = value.toString().lowercase(Locale.ROOT)
            values().firstOrNull { value == it || valueStr == it.toString().lowercase(Locale.ROOT) }
        }

        /**
         * Yields the wire string only for a ContentVideoType instance; a plain string such as
         * "SHORT" encodes to null.
         */
        fun encode(value: Any?): String? = if (value is ContentVideoType) "$value" else null
    }

    override fun toString(): String = value
}
