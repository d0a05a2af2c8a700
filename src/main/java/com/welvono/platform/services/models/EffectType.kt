/*
 * Enum of effect kinds mapped by Gson through each @SerializedName, whose text equals both value
 * and toString, so JSON, string form and decode agree.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class EffectType(val value: String) {
    @SerializedName("MONITOR")
    MONITOR("MONITOR"),
    @SerializedName("VOCAL_BALANCE")
    VOCAL_BALANCE("VOCAL_BALANCE"),
    @SerializedName("BEAT_BALANCE")
    BEAT_BALANCE("BEAT_BALANCE"),
    @SerializedName("AUDIO_EFFECT")
    AUDIO_EFFECT("AUDIO_EFFECT"),
    @SerializedName("AUTOTUNE_SPEED")
    AUTOTUNE_SPEED("AUTOTUNE_SPEED"),
    @SerializedName("MASK")
    MASK("MASK"),
    @SerializedName("INTRO")
    INTRO("INTRO"),
    @SerializedName("OUTRO")
    OUTRO("OUTRO"),
    @SerializedName("DUET")
    DUET("DUET"),
    @SerializedName("CAMEO")
    CAMEO("CAMEO"),
    @SerializedName("TEXT")
    TEXT("TEXT"),
    @SerializedName("INSERT")
    INSERT("INSERT"),
    @SerializedName("STICKER")
    STICKER("STICKER"),
    @SerializedName("GRAPHIC_FILTER")
    GRAPHIC_FILTER("GRAPHIC_FILTER"),
    @SerializedName("MARKETPLACE")
    MARKETPLACE("MARKETPLACE");

    override fun toString(): String = value

    companion object {
        /**
         * Null input gives null; otherwise it returns the first constant that equals the input or
         * whose text matches the input's string form ignoring case, so "vocal_balance" gives
         * VOCAL_BALANCE and "BLUR" gives null.
         */
        fun decode(value: Any?): EffectType? = value?.let {
            val valueString =  value.toString().lowercase()
            values().firstOrNull { value == it || valueString == it.toString().lowercase() }
        }

        /**
         * Gives the constant's value text, or null for anything that is not an EffectType.
         */
        fun encode(value: Any?) = if (value is EffectType) "$value" else null

    }
}
