package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Search suggestions. */
class SearchSuggests(client: OkHttpClient) : ApiClient(client)
