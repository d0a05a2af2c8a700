/*
 * Defines the content categories whose JSON names and values are the same constant strings. decode
 * and encode convert between those strings and the enum.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class ContentCategory(val value: String) {

    @SerializedName("COMMON")
    COMMON("COMMON"),

    @SerializedName("AUDIO_TRACK")
	    AUDIO_TRACK("AUDIO_TRACK"),

    @SerializedName("FREESTYLE")
	    FREESTYLE("FREESTYLE"),

    @SerializedName("INSTRUMENTAL")
	    INSTRUMENTAL("INSTRUMENTAL"),

    @SerializedName("BEATS_PROMO")
	    BEATS_PROMO("BEATS_PROMO"),

    @SerializedName("POST")
	    POST("POST");

    companion object {

		/**
		 * Matches case-insensitively on the text form, so "post" or "Post" returns POST. Null or
		 * unknown input returns null.
		 */
		fun decode(value: Any?): ContentCategory? {
			if (value != null) {
				val lc = value.toString().lowercase(Locale.ROOT)
				for (e in values()) {
					if (value === e || lc == e.toString().lowercase(Locale.ROOT)) {
						return e
					}

				}
			}
			return null
		}

        /**
         * Only an actual ContentCategory yields text. Any other input, even the string "POST",
         * returns null.
         */
        fun encode(value: Any?): String? {
            return if (value is ContentCategory) {
                value.toString()
            } else {
                null
            }
        }
	}


	/**
	 * Returns the wire value, which decode compares against and encode emits.
	 */
	override fun toString(): String = value
}
