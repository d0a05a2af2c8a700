package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Content by tag. */
class TagContent(client: OkHttpClient) : ApiClient(client)
