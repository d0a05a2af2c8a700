/*
 * Content, total and offset layout again, here typed to ContentChipzDto entries, with each
 * property null when its key is missing.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseWithOffsetDtoContentChipzDto(
    @field:SerializedName("content")
    val content: List<ContentChipzDto>? = null,
    @field:SerializedName("total")
    val total: Long? = null,
    @field:SerializedName("offset")
    val offset: Long? = null,
)
