/*
 * Supplies shared defaults for analytics loggers: push permission changes are ignored and
 * immediate logging is fire-and-forget.
 */
package com.welvono.app

import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseAnalyticsLogger : AnalyticsLogger {
    override fun setPushNotificationsGranted(value: Boolean) {
        // No-op
    }

    override fun logEventImmediately(event: Event) {
        // Returns before logEvent runs; the coroutine is tied to no lifecycle, so errors and
        // completion never reach the caller.
        GlobalScope.launch {
            logEvent(event)
        }
    }
}
