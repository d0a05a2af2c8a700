/*
 * Reports editor publishing errors and cropping events to several analytics channels, and each
 * logging call is skipped when the loggers object is null.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event

class EditorAnalytics constructor(val analytics: AnalyticsLoggers?) {
    enum class Source(val label: String) {
        FEED("FEED"),
        CAMERA("CAMERA")
    }

    enum class Mode(val key: String, val value: String) {
        ORIGIN("ORIGIN", "origin"),
        REPEAT("REPEAT", "repeat")
    }

    fun onPublishingError(videoId: Long, error: Throwable) {
        val params = buildList<Pair<String, Any>> {
            // A videoId of -1 means there is no video, so only the error message is sent; a null
            // message becomes the text "null".
            if (videoId != -1L) add("video_id" to videoId)
            add("error_message" to error.message.toString())
        }
        analytics?.logEvent(
            AnalyticsChannel.STREAM, Event(
                "PUBLISHING",
                "ERROR",
                params
            )
        )
        // The same params list is sent to a second channel under a different category and event
        // name.
        analytics?.logEvent(
            AnalyticsChannel.AMPLITUDE, Event(
                "EDITOR",
                "PUBLISHING_ERROR",
                params
            )
        )
    }

    fun onCroppingApplied() {
        val event = Event(
            "EDITOR",
            "cropping_applied"
        )
        analytics?.logEvent(
            AnalyticsChannel.STREAM,
            event
        )
        analytics?.logEvent(
            AnalyticsChannel.APPMETRICA,
            event
        )
    }
}
