package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Lyrics texts. */
class Lyrics(client: OkHttpClient) : ApiClient(client)
