/*
 * Looks up tags in pages, optionally filtered by name.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.ResponseWithOffsetDtoTagDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Tags of content. */
class Tags(client: OkHttpClient) : ApiClient(client) {
    /**
     * With every argument null, the request is a bare GET on tags.
     */
    suspend fun getTagsByFilter(limit: Int? = null, offset: Int? = null, name: String? = null): ResponseWithOffsetDtoTagDto =
        request("GET", "tags", mapOf("limit" to limit, "offset" to offset, "name" to name))
}
