/*
 * Offset-style JSON response whose content list decodes as ContentAuthorShortDto, with total and
 * offset nullable and defaulting to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseWithOffsetDtoContentAuthorShortDto(
    @field:SerializedName("content")
    val content: List<ContentAuthorShortDto>? = null,
    @field:SerializedName("total")
    val total: Long? = null,
    @field:SerializedName("offset")
    val offset: Long? = null,
)
