package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Complaints about content. */
class ComplaintContent(client: OkHttpClient) : ApiClient(client)
