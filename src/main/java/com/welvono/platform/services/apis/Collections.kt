package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Collections of content. */
class Collections(client: OkHttpClient) : ApiClient(client)
