package com.welvono.app

import com.welvono.modules.analytics.entities.Event

/**
 * Analytics of the feed screens: tab changes and how much of a video was watched.
 */
class FeedAnalytics(val tracker: AnalyticsTracker?) {

    /**
     * recommended is null for the topical tab, true for the recommended feed and false for the new
     * one.
     */
    fun trackTabChange(recommended: Boolean?) {
        val tab = when (recommended) {
            null -> "topical"
            true -> "recommend"
            false -> "new"
        }
        tracker?.track(AnalyticsChannel.STREAM, Event("MAIN_FEED", "tab_changed", listOf("tab" to tab)))
        tracker?.track(AnalyticsChannel.AMPLITUDE, Event("MAIN_FEED", "tab_changed", listOf("tab" to tab)))
    }

    /**
     * progress is the playback position in milliseconds.
     */
    fun trackProgress(entity: FeedEntity, progress: Long) {
        val duration = entity.duration
        if (duration <= 0) return
        val params = VideoEventParams(
            entity.toVideoAttrs(FeedType.MAIN_FEED),
            watchedDuration = progress.toInt(),
            watchedPercent = progress.toFloat() / duration
        )
        tracker?.track(AnalyticsChannel.STREAM, Event("VIDEO", "progress", params.toStreamParams().toList()))
    }
}
