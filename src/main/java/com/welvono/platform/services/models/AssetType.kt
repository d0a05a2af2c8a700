/*
 * Enumerates the kinds of media asset, with each constant's Gson name, value and printed form
 * equal to its name; companion helpers convert between constants and strings.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class AssetType(val value: String) {
    @SerializedName("ORIGINAL") ORIGINAL("ORIGINAL"),
    @SerializedName("BASE") BASE("BASE"),
    @SerializedName("TRAILER") TRAILER("TRAILER"),
    @SerializedName("UGC") UGC("UGC"),
    @SerializedName("UGC_TRANSCODED") UGC_TRANSCODED("UGC_TRANSCODED"),
    @SerializedName("UGC_STREAM") UGC_STREAM("UGC_STREAM"),
    @SerializedName("UGC_ORIGINAL") UGC_ORIGINAL("UGC_ORIGINAL"),
    @SerializedName("UGC_HISTOGRAM") UGC_HISTOGRAM("UGC_HISTOGRAM"),
    @SerializedName("ORIGIN") ORIGIN("ORIGIN"),
    @SerializedName("VOICE") VOICE("VOICE"),
    @SerializedName("MUSIC") MUSIC("MUSIC"),
    @SerializedName("UGC_FOR_DOWNLOAD") UGC_FOR_DOWNLOAD("UGC_FOR_DOWNLOAD"),
    @SerializedName("UGC_POST_IMAGE") UGC_POST_IMAGE("UGC_POST_IMAGE");

    companion object {
        /**
         * Gives the value string only for an AssetType; any other input, including a plain string,
         * yields null.
         */
        fun encode(value: Any?): String? = if (value is AssetType) "$value" else null

        /**
         * Scans every constant in order, so "ugc_stream" resolves to UGC_STREAM.
         */
        fun decode(value: Any?): AssetType? =
            if (value != null) values().firstOrNull { _v -> value == _v || value.toString().lowercase() == "$_v".lowercase() } else null
    }

    override fun toString(): String = value
}
