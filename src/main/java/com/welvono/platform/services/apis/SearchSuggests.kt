package com.welvono.platform.services.apis

import com.welvono.platform.services.models.ResponseDtoSearchSuggestDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Search suggestions. */
class SearchSuggests(client: OkHttpClient) : ApiClient(client) {
    /** The queries searched most often. */
    suspend fun getSearchSuggests(): ResponseDtoSearchSuggestDto = request("GET", "search/suggests")
}
