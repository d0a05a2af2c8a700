/*
 * Defines the content status values that travel as JSON strings, with Gson using each
 * @SerializedName and callers using decode and encode for loose conversion.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class ContentStatusType(val value: String) {

    @SerializedName("NEW") NEW("NEW"),
    @SerializedName("AVAILABLE") AVAILABLE("AVAILABLE"),
    @SerializedName("UNAVAILABLE") UNAVAILABLE("UNAVAILABLE"),
    @SerializedName("UNPUBLISHED") UNPUBLISHED("UNPUBLISHED"),
    @SerializedName("ERROR") ERROR("ERROR"),
    @SerializedName("UPLOAD_FINISHED") UPLOAD_FINISHED("UPLOAD_FINISHED");

    companion object {
        /**
         * Returns null for null input; otherwise it matches the same constant or, ignoring case,
         * its wire string, so "upload_finished" yields UPLOAD_FINISHED and an unknown string
         * yields null.
         */
        fun decode(value: Any?): ContentStatusType? = value?.let {
            val valueStr = value.toString().lowercase(Locale.ROOT)
            values().firstOrNull { value == it || valueStr == it.toString().lowercase(Locale.ROOT) }
        }

        fun encode(value: Any?): String? = if (value is ContentStatusType) "$value" else null
    }

    override fun toString(): String = value
}
