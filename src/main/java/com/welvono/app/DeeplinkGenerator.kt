/*
 * Builds a deep link for a content id. On a non-PROD server it returns an unshortened test link.
 * On PROD it shortens the ribbons link through ShortUrls and returns null if that call throws.
 */
package com.welvono.app

import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.services.models.ShortenUrlRequest
import com.welvono.platform.services.tools.infrastructure.ChipsServer

class DeeplinkGenerator(
    private val shortUrlsApi: ShortUrls,
    val server: String = "PROD"
) : DeeplinkHGeneratorInteractor {

    override suspend fun createContentDeeplink(contentId: Long): String? {
        // valueOf throws IllegalArgumentException, outside any runCatching, when server names no
        // ChipsServer constant.
        val deeplink = if (server != ChipsServer.PROD.name) {
            ChipsServer.valueOf(server).baseUrl + "/test/deeplink/content?contentId=" + contentId
        } else {

            val path = "/link/ribbons?contentId=" + contentId

            val finalDeeplink = ChipsServer.valueOf(server).baseUrl + path

            runCatching {
                shortUrlsApi.shorten(ShortenUrlRequest(url = finalDeeplink)).url
            }.getOrNull()

        }
        return deeplink
    }
}
