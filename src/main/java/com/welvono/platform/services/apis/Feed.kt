package com.welvono.platform.services.apis

import com.welvono.platform.services.models.ChipsFeedResponseDto
import com.welvono.platform.services.models.FeedResponseDtoChipzWithParentDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Video feeds made by the server. */
class Feed(client: OkHttpClient) : ApiClient(client) {
    suspend fun getVideo11(feedConfigId: String, batchId: String? = null, limit: Int? = null): ChipsFeedResponseDto =
        request("GET", "feeds/$feedConfigId", mapOf("batchId" to batchId, "limit" to limit))

    /** The threads of a feed, a page at a time. */
    suspend fun getThreadList(feedConfigId: String, page: Int? = null): FeedResponseDtoChipzWithParentDto =
        request("GET", "feeds/$feedConfigId/threads", mapOf("page" to page))
}
