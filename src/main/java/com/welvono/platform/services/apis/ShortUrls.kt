/*
 * Requests a shortened URL with one POST.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.ShortenUrlRequest
import com.welvono.platform.services.models.ShortenedUrl
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Short links for sharing. */
class ShortUrls(client: OkHttpClient) : ApiClient(client) {
    /**
     * The request DTO is the body; the answer is the ShortenedUrl.
     */
    suspend fun shorten(shortenUrlRequest: ShortenUrlRequest): ShortenedUrl =
        request("POST", "short-urls", body = shortenUrlRequest)
}
