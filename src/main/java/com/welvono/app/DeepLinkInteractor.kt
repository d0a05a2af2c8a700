/*
 * Builds a browsable ACTION_VIEW intent, and the screen target it opens, from a notification's
 * type, URL and extra string. resolveShortUrl first expands the URL. parseExternalData then hands
 * it to the feed parser, the profile resolver or the web view format, depending on the target. On
 * failure, resolveDeepLink returns null, while parseExternalData falls back to a feed URI.
 */
package com.welvono.app

import android.content.Intent
import android.net.Uri
import com.welvono.platform.services.tools.infrastructure.ChipsServer

class DeepLinkInteractor(
  private val userApi: UserApi,
  private val urlShortUrlsRepository: UrlShortUrlsRepository,
  private val analyticsIntecator: PushVideoAnalytics
) {
  suspend fun resolveDeepLink(
    type: String?,
    testUrl: String?,
    extra: String?
  ): Pair<FeedLinkTarget, Uri>? = try {
    // This type yields no link before any URL lookup.
    if (type == "NEW_CRUSH_USER") {
      null
    } else {
      // The bare return leaves resolveDeepLink with null when no target matches.
      val target =
              FeedLinkTarget.Resolver.resolve(type, resolveShortUrl(testUrl)) ?: return null

      val intent = parseExternalData(type, testUrl, extra)
      // The result is non-null only when the intent has data; parseExternalData expands the URL a
      // second time.
      intent.data?.let { target to it }
    }
  } catch (e: Exception) {
    // Exceptions from resolution or from the repository are logged and become null.
    Logger.error(e)
    null
  }

  suspend fun parseExternalData(
    notificationType: String?,
    notificationUrl: String?,
    extra: String?
  ): Intent {

    Logger.debug("notificationType = $notificationType, notificationUrl = $notificationUrl, extra = $extra")
    val expectedDeepLink = resolveShortUrl(notificationUrl)
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    try {
      val deepLinkTarget =
              FeedLinkTarget.Resolver.resolve(notificationType, expectedDeepLink)
      Logger.debug("parsePushData, screen = ${deepLinkTarget?.name}")
      // With no target, the data comes from the FEED format filled with an empty string and the
      // notification type.
      val data =
              if (deepLinkTarget == null) {
                Uri.parse(
                  String.format(
                    FeedLinkTarget.FEED.urlFormat,
                    "",
                    notificationType
                  )
                )
              } else {
                when (deepLinkTarget) {
                  FeedLinkTarget.FEED -> {
                    val feedUri = FeedDeepLinkParser(analyticsIntecator).parseFeedUri(
                      expectedDeepLink,
                      notificationType,
                      extra
                    )
                    Logger.tag("deeplinks")
                    Logger.debug("parsePushData, FEED output uri =  = $feedUri")
                    feedUri
                  }
                  FeedLinkTarget.PROFILE -> {
                    PushLinkResolver(userApi, analyticsIntecator)
                      .resolveDeepLink(
                        expectedDeepLink,
                        notificationType,
                        extra
                      )
                  }
                  FeedLinkTarget.WEB_VIEW -> {
                    Uri.parse(String.format(deepLinkTarget.urlFormat, expectedDeepLink))
                  }
                }
              }
      intent.data = data

    } catch (e: Exception) {
      Logger.error(e)
      // This is the same feed fallback as the no-target case, so the intent still gets data after
      // a failure.
      intent.data = Uri.parse(String.format(FeedLinkTarget.FEED.urlFormat, "", notificationType))
    }
    return intent
  }

  // Short feed links are expanded, except links that point at a non-production server.
  private suspend fun resolveShortUrl(testUrl: String?): String? {
    if (testUrl == null) return null

    // The URL is expanded only if its host maps to FEED and it is not a FEED-host URL that
    // contains a non-PROD server's baseUrl; such a link is returned unchanged.
    val target = FeedLinkTarget.Resolver.findByHost(testUrl)
    return if (
            target == FeedLinkTarget.FEED &&
            !(FeedLinkTarget.FEED.matchesHost(testUrl) &&
                    ChipsServer.values().any { it != ChipsServer.PROD && testUrl.contains(it.baseUrl) })
    ) {
      // The URL's last path segment is the key used to look up the full URL.
      val newUrl = urlShortUrlsRepository.getFullUrl(
        Uri.parse(testUrl).lastPathSegment.toString()
      )
      newUrl
    } else {
      testUrl
    }
  }
}
