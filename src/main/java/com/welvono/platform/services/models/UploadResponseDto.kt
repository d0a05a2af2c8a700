/*
 * Models a result holding optional loader assets, a content id and an original-vocal flag.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * A key missing from parsed JSON leaves its property null.
 */
data class UploadResponseDto (
    @SerializedName("assets")
    val assets: List<LoaderResponseModel>? = null,

    @SerializedName("contentId")
    val contentId: Long? = null,

    @SerializedName("usingOriginalVocal")
    val usingOriginalVocal: Boolean? = null
)
