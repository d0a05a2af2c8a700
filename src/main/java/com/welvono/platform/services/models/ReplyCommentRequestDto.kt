/*
 * Holds the JSON body for replying to a comment: the id of the comment being answered, any
 * mentions, the reply text, and a flag named skipTextValidation. Every field is nullable, so a key
 * missing from the JSON stays null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ReplyCommentRequestDto (
    @SerializedName("commentId") val commentId: Long? = null,
    @SerializedName("mentions") val mentions: List<MentionDto>? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("skipTextValidation") val skipTextValidation: Boolean? = null
)
