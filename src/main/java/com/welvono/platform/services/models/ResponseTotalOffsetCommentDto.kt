/*
 * Gson decodes one JSON object into this: a comment list, two separate counts and an offset, and
 * any absent key stays null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseTotalOffsetCommentDto(
    @field:SerializedName("content")
    val content: List<CommentDto>? = null,
    @field:SerializedName("totalCommentCount")
    val totalCommentCount: Long? = null,
    @field:SerializedName("total")
    val total: Long? = null,
    @field:SerializedName("offset")
    val offset: Long? = null,
)
