/*
 * Searches content by its description text.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.ResponseWithOffsetDtoContentChipzDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Search over content. */
class ContentSearch(client: OkHttpClient) : ApiClient(client) {
    /**
     * text, offset and limit are all optional query values for one GET to search/contents.
     */
    suspend fun searchVideoByDescription(offset: Int? = null, limit: Int? = null, text: String? = null): ResponseWithOffsetDtoContentChipzDto =
        request("GET", "search/contents", mapOf("offset" to offset, "limit" to limit, "text" to text))
}
