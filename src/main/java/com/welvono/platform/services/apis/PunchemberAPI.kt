package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Punch content. */
class PunchemberAPI(client: OkHttpClient) : ApiClient(client)
