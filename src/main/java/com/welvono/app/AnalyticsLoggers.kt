package com.welvono.app

import com.welvono.modules.analytics.entities.Event

/**
 * The app's analytics, as screens and use cases call it; [ChipsAnalyticsLoggers] implements it.
 * track, log, send and logEventTo are the callers' names for [logEvent]; identify and setUser
 * are their names for [initialize].
 */
interface AnalyticsLoggers {
    val isInitialized: Boolean

    fun updatePushNotificationsGranted(value: Boolean)

    /** Hands the event to every channel's logger at once. */
    fun logStreamEvent(event: Event)

    fun logEvent(logger: AnalyticsChannel, event: Event)

    suspend fun initialize(userInfo: UserInfo, clearStatistics: Boolean)

    fun track(channel: AnalyticsChannel, event: Event) = logEvent(channel, event)

    fun log(channel: AnalyticsChannel, event: Event) = logEvent(channel, event)

    fun send(channel: AnalyticsChannel, event: Event) = logEvent(channel, event)

    fun logEventTo(channel: AnalyticsChannel, event: Event) = logEvent(channel, event)

    fun logEvent(event: Event) = logStreamEvent(event)

    suspend fun identify(userInfo: UserInfo, reportLoginEventToCleverTap: Boolean) =
        initialize(userInfo, reportLoginEventToCleverTap)

    suspend fun setUser(userInfo: UserInfo, clearStatistics: Boolean) = initialize(userInfo, clearStatistics)
}
