package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Loading of new content. */
class ContentLoader(client: OkHttpClient) : ApiClient(client)
