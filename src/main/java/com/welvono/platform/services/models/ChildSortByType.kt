/*
 * Defines the sort keys that are sent as strings. Gson reads the SerializedName tags, while decode
 * and encode convert loosely typed values.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class ChildSortByType(val value: String) {

    @SerializedName("createdAt")
    createdAt("createdAt"),

    @SerializedName("title")
    title("title");

    override fun toString(): String {
        return value
    }

    companion object {
        fun decode(value: Any?): ChildSortByType? =
            if (value == null)
                null
            else {
                val valueString = value.toString().lowercase()
                values().firstOrNull {
                    // Case is ignored, so "CreatedAt" decodes to createdAt, and text that matches
                    // no key yields null.
                    value === it || valueString == it.toString().lowercase()
                }
            }

        fun encode(value: Any?): String? =
            when (value is ChildSortByType) {
                true -> value.toString()
                else -> null
            }
    }
}
