/*
 * Gson-mapped pair of an asset id and an index, both nullable and defaulting to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UploadedPostImageDto(
    @SerializedName("assetId")
    val assetId: Long? = null,
    @SerializedName("index")
    val index: Long? = null
)
