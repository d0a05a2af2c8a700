/*
 * Pairs a part number with a presigned URL string, both optional, for one part of a multipart
 * upload.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class MultipartUploadDto (

    @SerializedName("partNumber")
    val partNumber: kotlin.Int? = null,

    @SerializedName("presignedURL")
    val presignedURL: kotlin.String? = null

)
