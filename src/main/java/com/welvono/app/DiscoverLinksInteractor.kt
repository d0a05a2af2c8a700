/*
 * Opens a link by resolving it through the deep-link interactor and dispatching the resolved
 * target to the feed, profile or web-view navigator, with ids read from the returned Uri's query
 * parameters.
 */
package com.welvono.app

class DiscoverLinksInteractor(
    val mainNavigator: MainNavigator,
    val profileNavigator: ProfileNavigator,
    val deepLinkInteractor: DeepLinkInteractor
) : SearchNavigator {
    override suspend fun openLink(url: String) {
        // "http" also admits "https"; any other scheme is ignored.
        if (!url.startsWith("app://") && !url.startsWith("http")) {
            return
        }
        val result = deepLinkInteractor.resolveDeepLink(null, url, null)
        // A link that does not resolve opens nothing.
        val pair = result ?: return
        val target = pair.first

        val linkUri = pair.second
        when (target) {
            FeedLinkTarget.FEED -> {
                // Missing or non-numeric ids are passed as null, e.g. "contentId=abc" gives null.
                mainNavigator.openContent(
                    contentId = linkUri.getQueryParameter("contentId")?.toLongOrNull(),
                    feedType = linkUri.getQueryParameter("feedType"),
                    commentId = linkUri.getQueryParameter("commentId")?.toLongOrNull(),
                    replyId = linkUri.getQueryParameter("replyId")?.toLongOrNull(),
                    shouldGoBack = null,
                    shouldScrollToEnd=null
                )
                return
            }

            FeedLinkTarget.PROFILE -> {
                val profileId = linkUri.getQueryParameter("userId")?.toLongOrNull()
                // Without a numeric userId nothing opens.
                profileId?.let { profileNavigator.openUserProfile(it) }
                return
            }

            FeedLinkTarget.WEB_VIEW -> {
                var renderExternalLink = "url"
                // A missing url parameter opens the web view with an empty string.
                val externalUrl = linkUri.getQueryParameter(renderExternalLink) ?: ""
               mainNavigator.openWebView(externalUrl)
            }
        }
    }


}
