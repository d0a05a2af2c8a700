/*
 * Enumerates the two cameo sticker kinds, each carrying its wire string, and converts between
 * these values and arbitrary objects.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Values: SINGLE,MULTIPLE
 */

enum class CameoStickerType(val value: String) {

    @SerializedName(value = "SINGLE") SINGLE("SINGLE"),
    @SerializedName(value = "MULTIPLE") MULTIPLE("MULTIPLE");

    override fun toString(): String = value


    companion object {
        /**
         * Returns the wire string only for a CameoStickerType; any other input, null included,
         * yields null.
         */
        fun encode(value: Any?): String? {
            if (value is CameoStickerType) {
                return value.toString()
            } else {
                return null
            }
        }

        /**
         * Accepts an enum value itself or any object whose toString matches a wire string ignoring
         * case, so "multiple" decodes to MULTIPLE; unmatched or null input returns null.
         */
        fun decode(value: Any?): CameoStickerType? {
            var parsed: CameoStickerType? = null
            if (value != null) {
                // Locale.ROOT keeps the lowercasing the same under every default locale.
                val mValue = value.toString().lowercase(Locale.ROOT)
                for (v in CameoStickerType.values()) {
                    if (value == v || mValue == v.toString().lowercase(Locale.ROOT)) {
                        parsed = v
                        break
                    }
                }
            }
            return parsed
        }
    }
}
