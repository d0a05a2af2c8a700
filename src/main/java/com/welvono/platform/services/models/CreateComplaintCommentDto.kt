/*
 * Gson-mapped body for a comment complaint: the comment id is required, while description and
 * comment type default to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateComplaintCommentDto(
    @SerializedName("commentId") val commentId: Long,
    @SerializedName("description") val description: String? = null,
    @SerializedName("commentType") val commentType: CommentContentType? = null
)
