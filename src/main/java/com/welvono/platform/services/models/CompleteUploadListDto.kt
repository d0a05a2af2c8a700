package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other fields here, the list has no default and cannot be null.
 */
data class CompleteUploadListDto (
    @SerializedName("completeUpload") val completeUpload: List<CompleteUploadDto>
)
