package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Universities. */
class Universities(client: OkHttpClient) : ApiClient(client)
