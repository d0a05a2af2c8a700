/*
 * Turns an incoming feed link into the app's internal feed URI by reading its query parameters and
 * filling them into the feed target's format string. Links whose host does not match the feed
 * target also report a push-video open to analytics.
 */
package com.welvono.app

import android.net.Uri
import timber.log.Timber

class FeedDeepLinkParser(
    private val analyticsIntecator: PushVideoAnalytics
) {

    suspend fun parseFeedUri(uri: String?, source: String?, extras: String?): Uri {
        // A null link yields Uri.EMPTY, with no logging and no analytics.
        uri ?: return Uri.EMPTY

        val feedTarget = FeedLinkTarget.FEED

        val sourceSafe = source.orEmpty()
        val uriParsed = Uri.parse(uri)
        val contentId = uriParsed.getQueryParameter("contentId")
        val id: String? = uriParsed.getQueryParameter("id")

        val isDeepLink = feedTarget.matchesHost(uri)
        if (!isDeepLink) {
            Timber.tag("deeplinks").d("FeedScreenParser isDeepLink ")

            analyticsIntecator.sendPushVideoOpened(contentId, sourceSafe, extras)
        }

        Timber.tag("deeplinks").d("FeedScreenParser uri = $uriParsed")
        val commentId = uriParsed.getQueryParameter("commentId").orEmpty()
        val replyId = uriParsed.getQueryParameter("replyId").orEmpty()

        Timber.tag("deeplinks").d("FeedScreenParser commentId = $commentId")
        Timber.tag("deeplinks").d("FeedScreenParser replyId = $replyId")

        // Missing parameters become empty strings, so the format always receives all five
        // arguments in this order.
        val urlFormat =
            String.format(
                feedTarget.urlFormat,
                contentId.orEmpty(),
                sourceSafe,
                id.orEmpty(),
                commentId,
                replyId
            )
        return Uri.parse(urlFormat)
    }

}
