/*
 * Reads the comments of a content item in offset pages; its sort enums allow only descending order
 * by createdAt.
 */
package com.welvono.platform.services.apis

import com.google.gson.annotations.SerializedName
import com.welvono.platform.services.models.ResponseTotalOffsetCommentDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** The comment list of a content item. */
class ContentLikes(client: OkHttpClient) : ApiClient(client) {
    /**
     * id fills the path, while contentId is sent separately as a query value next to the paging
     * and sort values.
     */
    suspend fun getByContentId(
        id: Long,
        offset: Int? = null,
        limit: Int? = null,
        sorting: Sorting_getByContentId? = null,
        sortBy: SortBy_getByContentId? = null,
        contentId: Long? = null,
    ): ResponseTotalOffsetCommentDto = request(
        "GET", "contents/$id/comments",
        mapOf("offset" to offset, "limit" to limit, "sorting" to sorting, "sortBy" to sortBy, "contentId" to contentId),
    )

    enum class Sorting_getByContentId(val value: String) {
        // Gson writes this as "DESC"; toString below returns the same value.
        @SerializedName("DESC")
        ESNDESC("DESC");

        override fun toString(): String = value
    }

    enum class SortBy_getByContentId(val value: String) {
        @SerializedName("createdAt")
        ESNcreatedAt("createdAt");

        override fun toString(): String = value
    }
}
