/*
 * Wraps an optional avatar string, written by Gson under key "avatar".
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UploadAvatarDto (
    @SerializedName("avatar")
    val avatar: String? = null
)
