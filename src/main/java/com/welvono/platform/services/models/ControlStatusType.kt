/*
 * Holds the control status values of content; four names overlap ContentStatusType, while REVOKED
 * exists only here.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class ControlStatusType(val value: String) {

    @SerializedName("NEW") NEW("NEW"),
    @SerializedName("UPLOAD_FINISHED") UPLOAD_FINISHED("UPLOAD_FINISHED"),
    @SerializedName("AVAILABLE") AVAILABLE("AVAILABLE"),
    @SerializedName("REVOKED") REVOKED("REVOKED"),
    @SerializedName("UNPUBLISHED") UNPUBLISHED("UNPUBLISHED");

    companion object {
        fun decode(value: Any?): ControlStatusType? = value?.let {
            val valueStr = value.toString().lowercase(Locale.ROOT)
            // Because matching also goes by string, passing ContentStatusType.AVAILABLE here
            // returns ControlStatusType.AVAILABLE, while ContentStatusType.ERROR returns null.
            values().firstOrNull { value == it || valueStr == it.toString().lowercase(Locale.ROOT) }
        }

        fun encode(value: Any?): String? = if (value is ControlStatusType) "$value" else null
    }

    override fun toString(): String = value
}
