/*
 * Holds a status string and a predictions string from JSON, either of which may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class LyricsTextDto (

    @SerializedName("status")
    val status: kotlin.String? = null,

    @SerializedName("predictions")
    val predictions: kotlin.String? = null

)
