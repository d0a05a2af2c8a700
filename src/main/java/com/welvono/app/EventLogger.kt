/*
 * Logs analytics events on the STREAM channel by storing each one through EventRepository. The
 * suspend path and the immediate path run the same insert. Any exception is caught and logged
 * under this class's name, so a failed insert drops the event without reaching the caller.
 */
package com.welvono.app

import com.welvono.modules.analytics.db.EventRepository
import com.welvono.modules.analytics.entities.Event

class EventLogger(private val eventLocalDataSource: EventRepository): BaseAnalyticsLogger()  {

    override val loggerName: AnalyticsChannel = AnalyticsChannel.STREAM

    override suspend fun logEvent(event: Event) {
        try {
            eventLocalDataSource.insert(event)
        } catch (e: Exception) {
            // The tag is set before the error so the log entry is attributed to this logger.
            Logger.tagAll(EventLogger::class.java.simpleName)
            Logger.error(e)
        }
    }

    override fun logEventImmediately(event: Event) {
        try {
            eventLocalDataSource.insert(event)
        } catch (e: Exception) {
            Logger.tagAll(EventLogger::class.java.simpleName)
            Logger.error(e)
        }
    }
}
