/*
 * Logs a content_preview "opened" event with one shared parameter list to two analytics channels,
 * the stream channel first and then the Amplitude channel.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event

class ContentPreviewTracker(val analytics: AnalyticsTracker?) {
    fun trackContentOpened(
        contentId: Long?,
        feedType: FeedType,
        authorId: Long,
        authorNickname: String,
    ) {
        // Without a content id, neither channel receives an event.
        if (contentId == null) return
        val params = listOf(
            "content_id" to contentId,
            "feed_type" to feedType.trackingName,
            "author_id" to authorId,
            "author_nickname" to authorNickname,
        )
        // If analytics is null, both calls do nothing.
        analytics?.logEvent(
            AnalyticsChannel.STREAM,
            Event("content_preview", "opened", params),
        )
        analytics?.logEvent(
            AnalyticsChannel.AMPLITUDE,
            Event("content_preview", "opened", params),
        )
    }
}
