/*
 * Reads the bookmarked feed in offset pages and adds or removes one bookmark by content id.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.CreateBookmarkDto
import com.welvono.platform.services.models.ResponseWithOffsetDtoContentChipzDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** The content the user bookmarked. */
class Bookmark(client: OkHttpClient) : ApiClient(client) {
    /**
     * Both paging values are passed to the query map as given.
     */
    suspend fun bookmarkedFeed(offset: Int? = null, limit: Int? = null): ResponseWithOffsetDtoContentChipzDto =
        request("GET", "bookmarks/feed", mapOf("offset" to offset, "limit" to limit))

    /** Saves the content to the user's bookmarks. */
    suspend fun createBookmark(id: Long, createBookmarkDto: CreateBookmarkDto): Unit =
        request("POST", "bookmarks/$id", body = createBookmarkDto)

    /**
     * Same path as createBookmark, with DELETE and no body.
     */
    suspend fun deleteBookmark(id: Long): Unit =
        request("DELETE", "bookmarks/$id")
}
