/*
 * Gson maps a JSON object with content, total and offset keys here, holding ChipzWithParentDto
 * items, and missing keys stay null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseWithOffsetDtoChipzWithParentDto(
    @field:SerializedName("content")
    val content: List<ChipzWithParentDto>? = null,
    @field:SerializedName("total")
    val total: Long? = null,
    @field:SerializedName("offset")
    val offset: Long? = null,
)
