/*
 * Holds a Gson payload with a required uuid and an optional apiKey.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AnonymousAuthDto(

    @SerializedName("uuid")
    val uuid: String,

    @SerializedName("apiKey")
    val apiKey: String? = null

)
