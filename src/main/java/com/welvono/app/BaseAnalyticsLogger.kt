package com.welvono.app

import com.welvono.modules.analytics.entities.Event

abstract class BaseAnalyticsLogger : AnalyticsLogger {
    override fun setPushNotificationsGranted(isGranted: Boolean) {
        // No-op
    }

    override fun logEvent2(event: Event) {
        // Returns before logEvent runs; the event is logged asynchronously on the launched
        // coroutine.
        CoroutineLauncher.launch {
            logEvent(event)
        }
    }
}
