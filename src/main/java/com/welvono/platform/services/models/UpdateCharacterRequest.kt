/*
 * Gson request body of six optional string fields; any field left at null is omitted by Gson's
 * default serialization rather than sent as null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UpdateCharacterRequest (

    @SerializedName("hair")
    val hair: kotlin.String? = null,

    @SerializedName("headphones")
    val headphones: kotlin.String? = null,

    @SerializedName("glasses")
    val glasses: kotlin.String? = null,

    @SerializedName("cloth")
    val cloth: kotlin.String? = null,

    @SerializedName("pants")
    val pants: kotlin.String? = null,

    @SerializedName("shoes")
    val shoes: kotlin.String? = null
)
