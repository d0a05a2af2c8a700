/*
 * Logger that identifies itself as the MY_TRACKER analytics channel and has a logEvent that
 * finishes at once without reading the event.
 */
package com.welvono.app

import android.content.Context
import com.welvono.modules.analytics.entities.Event

/**
 * Реализация [BaseAnalyticsLogger] для MyTracker; события не отправляются.
 */
class MyTrackerEventLogger(
    context: Context,
    info: AnalyticsAppInfo,
    userInfo: UserInfo,
) : BaseAnalyticsLogger() {
    override val loggerName: AnalyticsChannel
        get() = AnalyticsChannel.MY_TRACKER

    override suspend fun logEvent(event: Event) = Unit
}
