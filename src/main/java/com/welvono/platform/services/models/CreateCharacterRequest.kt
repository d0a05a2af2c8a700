/*
 * Lists a character's appearance parts as optional strings under matching JSON names, so each part
 * stays null unless the caller sets it.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateCharacterRequest(
    @SerializedName("hair") val hair: String? = null,
    @SerializedName("face") val face: String? = null,
    @SerializedName("cloth") val cloth: String? = null,
    @SerializedName("pants") val pants: String? = null,
    @SerializedName("shoes") val shoes: String? = null,
    @SerializedName("body") val body: String? = null
)
