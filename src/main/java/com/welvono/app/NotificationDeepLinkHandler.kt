package com.welvono.app

import android.net.Uri
import android.os.Bundle

class NotificationDeepLinkHandler(
    private val deepLinkInteractor: DeepLinkInteractor,
    private val mainNavigator: MainNavigator
) : DeepLinkRouter {

    override suspend fun handleDeepLink(extras: Bundle?) {
        ui3.a.l("deeplinks")
        ui3.a.a("NotificationDeepLinkInteractor extras = $extras")
        val pushType = extras?.getString("pushNotificationType")
        val notificationUrl = extras?.getString("url")
        val dataString = extras?.getString("dataString")
        val additionalData = extras?.getString("extra")
        ui3.a.l("deeplinks")
        ui3.a.a("NotificationDeepLinkInteractor notificationUrl = $notificationUrl")
        // The "url" extra takes priority. "dataString" is used only when "url" is absent.
        val url = notificationUrl ?: dataString
        val info = deepLinkInteractor.resolveDeepLink(pushType, url, additionalData)
        ui3.a.l("deeplinks")
        ui3.a.a("NotificationDeepLinkInteractor info = $info")
        // An unresolved link, including one from null extras, opens the default screen.
        if (info == null) {
            mainNavigator.openDefault()
            return
        }
        val (type, data) = info
        when (type) {
            InternalScreenType.Comment -> {
                // Missing or non-numeric ids become null instead of throwing.
                val contentId = data.getQueryParameter("contentId")?.toLongOrNull()
                val feedType = data.getQueryParameter("feedType")
                val commentId = data.getQueryParameter("commentId")?.toLongOrNull()
                val replyId = data.getQueryParameter("replyId")?.toLongOrNull()
                ui3.a.l("deeplinks")
                ui3.a.a("NotificationDeepLinkInteractor commentId = $commentId,data = $data, replyId = $replyId")
                mainNavigator.openComment(
                    content = contentId,
                    type = feedType,
                    notificationType = pushType,
                    source = null,
                    commentId = commentId,
                    replyId = replyId
                )

            }
            InternalScreenType.Profile -> {
                val profileId = data.getQueryParameter("userId")?.toLongOrNull()
                mainNavigator.openProfile(profileId, pushType)
            }
            InternalScreenType.WebView -> {
                // A link without a "url" parameter opens an empty string.
                val url = data.getQueryParameter("url") ?: ""
                mainNavigator.openUrl(url)
            }
        }
    }
}
