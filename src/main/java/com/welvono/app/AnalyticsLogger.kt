package com.welvono.app

import com.welvono.modules.analytics.entities.Event

/** One channel's logger, as ChipsAnalyticsLoggers drives it. */
interface AnalyticsLogger {
    val loggerName: AnalyticsChannel

    fun setPushNotificationsGranted(value: Boolean)

    suspend fun logEvent(event: Event)

    /** Logs without waiting: the event is handed on and the call returns. */
    fun logEventImmediately(event: Event)
}
