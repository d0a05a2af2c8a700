/*
 * Holds optional minimum and maximum BPM bounds, each null when absent.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AudioBpmDto(
    @SerializedName("minValue") val minValue: Int? = null,
    @SerializedName("maxValue") val maxValue: Int? = null
)
