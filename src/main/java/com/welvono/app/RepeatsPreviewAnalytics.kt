package com.welvono.app

/**
 * The events of a thread's replies preview ("thread_replies_view"). With a null tracker nothing is
 * sent.
 */
class RepeatsPreviewAnalytics(val analyticsTracker: AnalyticsTracker?) {

    companion object {
        /** The params of the viewed video; a null parent or repeats count is left out. */
        fun buildParams(
            contentId: Long,
            feedType: String,
            videoType: String,
            contentParentId: Long?,
            repeatsCount: Int?
        ): List<Pair<String, Any?>> = buildList {
            add("video_id" to contentId)
            add("feed_type" to feedType)
            add("video_type" to videoType)
            contentParentId?.let { add("origin_id" to it) }
            repeatsCount?.let { add("repeats_count" to it) }
        }
    }
}
