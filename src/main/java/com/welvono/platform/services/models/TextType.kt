package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class TextType(val value: String) {

    /**
     * The serialized name equals value, so JSON and toString produce the same string.
     */
    @SerializedName("TEXT_FOR_BEAT")
    FOR_BEAT("TEXT_FOR_BEAT"),

    @SerializedName("TEXT_DRAFT")
    DRAFT("TEXT_DRAFT");

    /**
     * Override [toString()] to return the enum's [value] instead of the constant name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: Any?): String? = if (data is TextType) "$data" else null

        /**
         * Returns a valid [TextType] for [data], null otherwise.
         */
        fun decode(data: Any?): TextType? = data?.let {
            // Matching is case-insensitive against value, not the constant name: "text_draft"
            // gives DRAFT, but "DRAFT" gives null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value -> it == value || normalizedData == "${value}".lowercase() }
        }
    }
}
