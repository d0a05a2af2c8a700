package com.welvono.app

import com.welvono.platform.services.apis.ShortUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Expands the short links that [ShortUrls] makes: the short-link service answers a link's page
 * (`s/<code>` on the server) with a redirect to the full link.
 */
class UrlShortUrlsRepository(private val shortUrls: ShortUrls) {

    /** The full link that the short link [code] stands for; null when the service knows none. */
    suspend fun getFullUrl(code: String): String? = withContext(Dispatchers.IO) {
        val url = shortUrls.baseUrl.toHttpUrl().newBuilder().addPathSegment("s").addPathSegment(code).build()
        shortUrls.client.newBuilder().followRedirects(false).build()
            .newCall(Request.Builder().url(url).build()).execute()
            .use { response -> if (response.isRedirect) response.header("Location") else null }
    }
}
