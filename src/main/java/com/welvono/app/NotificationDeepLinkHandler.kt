/*
 * Turns notification extras into navigation. It reads the push type, URL and extra strings from
 * the bundle and asks DeepLinkInteractor to resolve them into a target and a Uri. It then calls
 * MainNavigator to open a comment thread, a profile or a web view. When nothing resolves, it falls
 * back to the main screen.
 */
package com.welvono.app

import android.net.Uri
import android.os.Bundle
import timber.log.Timber

class NotificationDeepLinkHandler(
    private val deepLinkInteractor: DeepLinkInteractor,
    private val mainNavigator: MainNavigator
) : DeepLinkRouter {

    override suspend fun handleDeepLink(extras: Bundle?) {
        Timber.tag("deeplinks").d("NotificationDeepLinkInteractor extras = $extras")
        val pushType = extras?.getString("pushNotificationType")
        val notificationUrl = extras?.getString("url")
        val dataString = extras?.getString("dataString")
        val additionalData = extras?.getString("extra")
        Timber.tag("deeplinks").d("NotificationDeepLinkInteractor notificationUrl = $notificationUrl")
        // The url extra takes precedence over dataString. If both are absent, the resolver
        // receives null.
        val url = notificationUrl ?: dataString
        val info = deepLinkInteractor.resolveDeepLink(pushType, url, additionalData)
        Timber.tag("deeplinks").d("NotificationDeepLinkInteractor info = $info")
        if (info == null) {
            mainNavigator.openMain()
            return
        }
        // The resolved info splits into a target type and a Uri whose query parameters carry the
        // ids.
        val (type, data) = info
        when (type) {
            FeedLinkTarget.FEED -> {
                // Missing or non-numeric ids become null instead of throwing. For example,
                // contentId=abc yields null.
                val contentId = data.getQueryParameter("contentId")?.toLongOrNull()
                val feedType = data.getQueryParameter("feedType")
                val commentId = data.getQueryParameter("commentId")?.toLongOrNull()
                val replyId = data.getQueryParameter("replyId")?.toLongOrNull()
                Timber.tag("deeplinks").d("NotificationDeepLinkInteractor commentId = $commentId,data = $data, replyId = $replyId")
                // source is always passed as null from this handler, while the push type is
                // forwarded as notificationType.
                mainNavigator.openComment(
                    content = contentId,
                    type = feedType,
                    notificationType = pushType,
                    source = null,
                    commentId = commentId,
                    replyId = replyId
                )

            }
            FeedLinkTarget.PROFILE -> {
                val profileId = data.getQueryParameter("userId")?.toLongOrNull()
                mainNavigator.openProfile(profileId, pushType)
            }
            FeedLinkTarget.WEB_VIEW -> {
                // If the url parameter is missing, the web view opens with an empty string.
                val url = data.getQueryParameter("url") ?: ""
                mainNavigator.openWebView(url)
            }
        }
    }
}
