/*
 * Fetches the contents that carry one tag, a page at a time, through the shared request helper.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.ResponseWithOffsetDtoContentChipzDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Content by tag. */
class TagContent(client: OkHttpClient) : ApiClient(client) {
    /**
     * offset and limit go into the query only when they are not null.
     */
    suspend fun getContentByTag(tagId: Long, offset: Int? = null, limit: Int? = null): ResponseWithOffsetDtoContentChipzDto =
        request("GET", "tags/$tagId/contents", mapOf("offset" to offset, "limit" to limit))
}
