/*
 * Defines the ascending and descending sort directions that are sent as strings. Gson reads the
 * SerializedName tags, while decode and encode convert loosely typed values.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class ChildSortingType(val value: String) {

    @SerializedName("ASC")
    ASC("ASC"),

    @SerializedName("DESC")
    DESC("DESC");

    override fun toString(): String {
        return value
    }

    companion object {
        fun decode(value: Any?): ChildSortingType? =
            if (value == null)
                null
            else {
                val valueString = value.toString().lowercase()
                values().firstOrNull {
                    // Case is ignored, so "desc" decodes to DESC, and text that matches neither
                    // direction yields null.
                    value === it || valueString == it.toString().lowercase()
                }
            }

        fun encode(value: Any?): String? =
            when (value is ChildSortingType) {
                true -> value.toString()
                else -> null
            }
    }
}
