/*
 * Same content, total and offset layout, with each list entry decoded as
 * ContentAuthorWithAwardDto, and absent keys left null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseWithOffsetDtoContentAuthorWithAwardDto(
    @field:SerializedName("content")
    val content: List<ContentAuthorWithAwardDto>? = null,
    @field:SerializedName("total")
    val total: Long? = null,
    @field:SerializedName("offset")
    val offset: Long? = null,
)
