/*
 * Defines age ratings that Gson reads and writes by their @SerializedName, while encode and decode
 * go through value, because toString returns value.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 *
 * Values: ZERO_PLUS,SIX_PLUS,TWELVE_PLUS,SIXTEEN_PLUS,EIGHTEEN_PLUS
 */

enum class AgeLevelType(val value: String) {

    @SerializedName("ZERO_PLUS")
    ZERO_PLUS("ZERO_PLUS"),

    @SerializedName("SIX_PLUS")
    SIX_PLUS("SIX_PLUS"),

    @SerializedName("TWELVE_PLUS")
    TWELVE_PLUS("TWELVE_PLUS"),

    @SerializedName("SIXTEEN_PLUS")
    SIXTEEN_PLUS("SIXTEEN_PLUS"),

    @SerializedName("EIGHTEEN_PLUS")
    EIGHTEEN_PLUS("EIGHTEEN_PLUS");

    /**
     * encode builds its string with "$data", so this override makes SIX_PLUS encode as "SIX_PLUS".
     */
    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is AgeLevelType) "$data" else null

        /**
         * Returns a valid [AgeLevelType] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): AgeLevelType? = data?.let {
            // Matching ignores case on the string form: "six_plus" decodes to SIX_PLUS, and a
            // string with no match gives null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
