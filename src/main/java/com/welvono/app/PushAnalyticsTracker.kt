/*
 * Builds one property list for a video opened from a push and logs the same event to the Amplitude
 * and stream channels; with a null tracker nothing is logged.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event

class PushAnalyticsTracker(val tracker: AnalyticsTracker?) {

    fun trackVideoOpened(
        attrs: PushVideoAttrs,
        pushType: String,
        extra: String?
    ) {
        val props = buildList {
            add("video_id" to attrs.videoId)
            // Equal ids mark an original: videoId "42" with originId "42" gives "origin", while
            // with originId "17" it gives "repeat".
            add("video_type" to if (attrs.videoId == attrs.originId) "origin" else "repeat")
            add("origin_id" to attrs.originId)
            add("comments_count" to attrs.commentsCount)
            add("repeats_count" to attrs.repeatsCount)
            add("likes_count" to attrs.likesCount)
            add("view_count" to attrs.viewCount)
            add("shares_count" to attrs.sharesCount)
            add("duration" to attrs.durationMs)
            add("notification_type" to pushType)
            add("feed_type" to "PUSH")
            // The extra key is absent, not null, when no extra is given.
            extra?.let { add("extra" to it) }
        }
        tracker?.log(
            AnalyticsChannel.AMPLITUDE,
            Event("PUSH", "VIDEO_OPENED", props)
        )
        // Both calls share the same props list.
        tracker?.log(
            AnalyticsChannel.STREAM,
            Event("PUSH", "VIDEO_OPENED", props)
        )
    }

    class PushVideoAttrs(
        val videoId: String,
        val originId: String,
        val repeatsCount: Int,
        val likesCount: Int,
        val viewCount: Int,
        val commentsCount: Int,
        val sharesCount: Int,
        val durationMs: Long
    )
}
