/*
 * Gson-mapped trophy record in which every field is nullable and defaults to null, so a JSON
 * object missing any key still deserializes and callers must null-check each value before use. The
 * nested Type enum ties each wire string to a constant through @SerializedName; it has no toString
 * override or decode helper, so its string form is the constant name, which here matches value.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class TrophyDto (

    @SerializedName("id")
    val id: kotlin.Long? = null,

    @SerializedName("type")
    val type: TrophyDto.Type? = null,

    @SerializedName("dayNum")
    val dayNum: kotlin.Int? = null,

    @SerializedName("image")
    val image: kotlin.String? = null,

    @SerializedName("accepted")
    val accepted: kotlin.Boolean? = null
) {

    /**
     * Values: HAIR,ADDITIONAL_HAIR,FACE,ACCESSORY,CLOTH,ADDITIONAL_CLOTH,PANTS,ADDITIONAL_PANTS,SHOES,ADDITIONAL_SHOES,BODY,HEADPHONES,ADDITIONAL_HEADPHONES,GLASSES,ADDITIONAL_GLASSES,CHARACTER_CHANGE,RADIO
     */
    enum class Type(val value: kotlin.String) {
        @SerializedName(value = "HAIR") HAIR("HAIR"),
        @SerializedName(value = "ADDITIONAL_HAIR") ADDITIONAL_HAIR("ADDITIONAL_HAIR"),
        @SerializedName(value = "FACE") FACE("FACE"),
        @SerializedName(value = "ACCESSORY") ACCESSORY("ACCESSORY"),
        @SerializedName(value = "CLOTH") CLOTH("CLOTH"),
        @SerializedName(value = "ADDITIONAL_CLOTH") ADDITIONAL_CLOTH("ADDITIONAL_CLOTH"),
        @SerializedName(value = "PANTS") PANTS("PANTS"),
        @SerializedName(value = "ADDITIONAL_PANTS") ADDITIONAL_PANTS("ADDITIONAL_PANTS"),
        @SerializedName(value = "SHOES") SHOES("SHOES"),
        @SerializedName(value = "ADDITIONAL_SHOES") ADDITIONAL_SHOES("ADDITIONAL_SHOES"),
        @SerializedName(value = "BODY") BODY("BODY"),
        @SerializedName(value = "HEADPHONES") HEADPHONES("HEADPHONES"),
        @SerializedName(value = "ADDITIONAL_HEADPHONES") ADDITIONAL_HEADPHONES("ADDITIONAL_HEADPHONES"),
        @SerializedName(value = "GLASSES") GLASSES("GLASSES"),
        @SerializedName(value = "ADDITIONAL_GLASSES") ADDITIONAL_GLASSES("ADDITIONAL_GLASSES"),
        @SerializedName(value = "CHARACTER_CHANGE") CHARACTER_CHANGE("CHARACTER_CHANGE"),
        @SerializedName(value = "RADIO") RADIO("RADIO");

    }
}
