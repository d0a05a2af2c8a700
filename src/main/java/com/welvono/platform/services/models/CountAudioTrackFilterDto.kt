/*
 * Wraps a single nullable total count read from the JSON key total.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CountAudioTrackFilterDto(

    @SerializedName("total")
    val total: kotlin.Int? = null

    )
