package com.welvono.platform.services.apis

import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Cameo stickers. */
class CameoSticker(client: OkHttpClient) : ApiClient(client)
