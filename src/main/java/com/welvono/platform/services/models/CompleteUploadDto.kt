/*
 * Pairs a part tag with a part number under those JSON keys, both optional.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CompleteUploadDto (

    @SerializedName("partTag") val partTag: String? = null,
    @SerializedName("partNumber") val partNumber: Int? = null
)
