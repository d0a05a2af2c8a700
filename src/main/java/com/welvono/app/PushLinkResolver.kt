/*
 * Turns a push notification URL into a profile deep link Uri. A null URL gives Uri.EMPTY. If
 * FeedLinkTarget.PROFILE.matchesHost rejects the URL, the author comes from its userId query
 * parameter, and profile-opened analytics are recorded when a push type is given. Otherwise the
 * URL's last path segment is sent to the user API to look up the id.
 */
package com.welvono.app

import android.net.Uri
import com.welvono.modules.analytics.entities.Event

class PushLinkResolver(
    private val userApi: UserApi,
    private val analyticsIntecator: PushVideoAnalytics,
) {
    suspend fun resolveDeepLink(url: String?, pushType: String?, extra: String?): Uri = when {
        url == null -> Uri.EMPTY
        FeedLinkTarget.PROFILE.matchesHost(url).not() -> {
            // A missing userId throws here, and a non-numeric one throws at toLong below.
            val authorId = Uri.parse(url).getQueryParameter("userId")!!
            if (pushType != null) {
                val pushAnalytics = analyticsIntecator.pushAnalytics
                val authorIdValue = authorId.toLong()
                val currentUser = analyticsIntecator.authLocalDataSource.user
                // The owner flag is true only for a signed-in user whose id equals the author id,
                // for example author 42 and current user 42.
                val isOwner = currentUser != null && currentUser.id == authorId.toLong()
                // The push payload carries escaped quotes in its extra data
                val unescapedExtra = extra?.replace("\\\"", "\"")
                val params = mutableListOf<Pair<String, Any>>(
                    Pair("author_id", authorIdValue),
                    Pair("is_owner", isOwner),
                    Pair("notification_type", pushType)
                )
                // The extra parameter is added only when present, so events without it carry three
                // parameters.
                if (unescapedExtra != null) {
                    params.add(Pair("extra", unescapedExtra))
                }
                // The same event goes to the AMPLITUDE and STREAM channels; nothing is sent when
                // the tracker is null.
                pushAnalytics.tracker?.track(AnalyticsChannel.AMPLITUDE, Event("PUSH", "PROFILE_OPENED", params))
                pushAnalytics.tracker?.track(AnalyticsChannel.STREAM, Event("PUSH", "PROFILE_OPENED", params))
            }
            // The author id and the push type fill the profile URL format, in that order.
            FeedLinkTarget.PROFILE.urlFormat.format(authorId, pushType).let(Uri::parse)
        }
        else -> {
            // This branch sends no analytics, and the looked-up id stands in for the path segment.
            val userId = userApi.fetchUserId(Uri.parse(url).lastPathSegment.toString())
            FeedLinkTarget.PROFILE.urlFormat.format(userId, pushType).let(Uri::parse)
        }
    }
}
