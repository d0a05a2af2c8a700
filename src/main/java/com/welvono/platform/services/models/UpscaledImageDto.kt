/*
 * Gson model holding a single nullable URL, read from the key url.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UpscaledImageDto(
    @SerializedName("url")
    val url: String? = null
)
