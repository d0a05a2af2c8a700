/*
 * Lists the known social network kinds, each with a string value equal to its Gson name. encode
 * gives that value for a constant and null for anything else, while decode turns a constant or any
 * object back into the matching constant, or null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class SocialNetworkType(val value: String) {
    @SerializedName("VK") VK("VK"),
    @SerializedName("Instagram") Instagram("Instagram"),
    @SerializedName("YandexMusic") YandexMusic("YandexMusic"),
    @SerializedName("AppleMusic") AppleMusic("AppleMusic"),
    @SerializedName("Telegram") Telegram("Telegram"),
    @SerializedName("SberZvuk") SberZvuk("SberZvuk"),
    @SerializedName("Spotify") Spotify("Spotify"),
    @SerializedName("MTSMusic") MTSMusic("MTSMusic");

    /**
     * Returning value makes the string templates in encode and decode use the serialized name.
     */
    override fun toString(): String = value

    companion object {
        fun encode(value: Any?): String? = if (value is SocialNetworkType) "$value" else null

        // Matches the constant itself or its string form, ignoring case
        fun decode(value: Any?): SocialNetworkType? = value?.let {
            // For example "SPOTIFY" becomes "spotify" and so matches Spotify.
            val valueLowercase = "$it".lowercase()

            // An unknown input such as "Twitter" gives null, unlike valueOf, which throws.
            values().firstOrNull { enumValue ->
                it == enumValue
                        || valueLowercase == "$enumValue".lowercase()
            }
        }
    }

}
