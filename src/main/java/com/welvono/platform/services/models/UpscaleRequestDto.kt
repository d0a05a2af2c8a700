/*
 * Gson model holding one nullable image URL, serialized under the key image_url.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UpscaleRequestDto(
    @SerializedName("image_url")
    val imageUrl: String? = null
)
