package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Complaints about users. */
class ComplaintUsers(client: OkHttpClient) : ApiClient(client)
