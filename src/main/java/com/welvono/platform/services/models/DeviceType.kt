/*
 * Device platform enum whose Gson name, value and toString share one upper-case text.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class DeviceType(val value: String) {
    @SerializedName("ANDROID")
    ANDROID("ANDROID"),
    @SerializedName("IOS")
    IOS("IOS");

    override fun toString(): String = value

    companion object {
        /**
         * Null gives null; otherwise it matches the constant itself or its text ignoring case, so
         * "ios" gives IOS and unknown text gives null.
         */
        fun decode(value: Any?): DeviceType? = value?.let {
            val valueString =  value.toString().lowercase()
            values().firstOrNull { value == it || valueString == it.toString().lowercase() }
        }

        fun encode(value: Any?) = if (value is DeviceType) "$value" else null

    }
}
