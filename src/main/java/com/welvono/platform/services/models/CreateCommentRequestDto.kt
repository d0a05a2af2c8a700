/*
 * Gson-mapped body for creating a comment: required text, plus optional content id, mentions and a
 * boolean flag.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateCommentRequestDto(
    @SerializedName("text") val text: String,
    @SerializedName("contentId") val contentId: Long? = null,
    @SerializedName("mentions") val mentions: List<MentionDto>? = null,
    @SerializedName("skipTextValidation") val skipTextValidation: Boolean? = null
)
