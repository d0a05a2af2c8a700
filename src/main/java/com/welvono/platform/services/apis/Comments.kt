/*
 * Wraps the comment endpoints: a paged listing per content item, single reads, creation of
 * comments and replies, likes and deletion, with enums that fix the allowed sort values.
 */
package com.welvono.platform.services.apis

import com.google.gson.annotations.SerializedName
import com.welvono.platform.services.models.CommentDto
import com.welvono.platform.services.models.CreateCommentRequestDto
import com.welvono.platform.services.models.ReplyCommentRequestDto
import com.welvono.platform.services.models.ResponseTotalOffsetCommentDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Comments on content and their replies. */
class Comments(client: OkHttpClient) : ApiClient(client) {
    /**
     * The content id goes into the path; paging, sort and parentId travel as query values.
     */
    suspend fun getCommentsByContent(
        id: Long,
        offset: Int? = null,
        limit: Int? = null,
        sorting: Sorting_getCommentsByContent? = null,
        sortBy: SortBy_getCommentsByContent? = null,
        parentId: Long? = null,
    ): ResponseTotalOffsetCommentDto = request(
        "GET", "comments/content/$id",
        mapOf("offset" to offset, "limit" to limit, "sorting" to sorting, "sortBy" to sortBy, "parentId" to parentId),
    )

    suspend fun getCommentById(id: Long): CommentDto = request("GET", "comments/$id")

    suspend fun createComment(createCommentRequestDto: CreateCommentRequestDto): CommentDto =
        request("POST", "comments", body = createCommentRequestDto)

    suspend fun reply(replyCommentRequestDto: ReplyCommentRequestDto): CommentDto =
        request("POST", "comments/reply", body = replyCommentRequestDto)

    suspend fun likeComment(id: Long): Unit = request("POST", "comments/$id/like")

    /**
     * Removes the like: the same path as likeComment, with DELETE instead of POST.
     */
    suspend fun dislikeComment(id: Long): Unit = request("DELETE", "comments/$id/like")

    suspend fun deleteComment(id: Long): Unit = request("DELETE", "comments/$id")

    enum class Sorting_getCommentsByContent(val value: String) {
        // Gson writes and reads this constant as "ASC" rather than its name ESNASC.
        @SerializedName("ASC")
        ESNASC("ASC");

        // toString returns the wire value, so string formatting of the constant yields "ASC".
        override fun toString(): String = value
    }

    enum class SortBy_getCommentsByContent(val value: String) {
        /**
         * Only createdAt is offered as a sort key.
         */
        @SerializedName("createdAt")
        ESNcreatedAt("createdAt");

        override fun toString(): String = value
    }
}
