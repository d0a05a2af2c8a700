package com.welvono.app

import com.welvono.modules.analytics.entities.Event

/** The events of the discover and search screens; they go to the click stream. */
class SearchAnalytics(private val tracker: AnalyticsLoggers?) {

    /** What a search looks for, as the events name it. */
    enum class SearchObject { USERS, THREADS, TAGS }

    fun track(event: Event) {
        tracker?.track(AnalyticsChannel.STREAM, event)
    }
}
