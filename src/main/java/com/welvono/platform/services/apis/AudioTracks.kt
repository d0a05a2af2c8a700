package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Audio tracks. */
class AudioTracks(client: OkHttpClient) : ApiClient(client)
