/*
 * Wraps an optional cover string, written by Gson under key "cover".
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UploadCoverDto (
    @SerializedName("cover")
    val cover: String? = null
)
