package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Interests of the user. */
class Interests(client: OkHttpClient) : ApiClient(client)
