/*
 * Sends stored analytics events to the publisher and deletes them from the local repository once
 * publishing succeeds. sendImmediately holds a mutex for the whole cycle. Within it, it reads
 * every stored event, turns each into a PublishEventRequest with lowercased type, name and
 * parameters, and publishes them. Errors are logged, not thrown. sendEvents() passes this sender
 * and scope to ClickStreamSendLoop.
 */
package com.welvono.app

import android.content.Context
import com.welvono.modules.analytics.db.EventRepository
import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.services.models.PublishEventRequest
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Сервис отправки кликстрима: отправляет накопленные события и удаляет их из хранилища.
 */
class ClickStreamSender(
    context: Context,
    private val eventPublisher: EventPublisher,
    private val appAppInfo: AnalyticsAppInfo,
) {
    /**
     * A pool of 10 threads named after the class; the public sendEvents() runs its loop on this
     * scope.
     */
    val scope = CoroutineScope(
        newFixedThreadPoolContext(
            10,
            ClickStreamSender::class.java.simpleName,
        ),
    )

    private val eventStore: EventRepository = EventRepository(context)
    /**
     * The lock covers the whole read, publish and remove cycle. A concurrent caller therefore
     * reads the store only after the previous cycle has removed what it sent, and does not publish
     * the same events again.
     */
    private val sendLock: Mutex = Mutex()

    init {
        ZonedDateTime.now()
    }

    suspend fun sendImmediately() {
        try {
            sendLock.withLock {
                val events = eventStore.getAll()
                if (events.isNotEmpty()) {
                    sendEvents(events)
                    // Removal follows sendEvents, which rethrows a failed publish, so unsent events
                    // stay stored for the next send.
                    eventStore.removeEvents(events.map { it.id })
                }
            }
        } catch (e: Exception) {
            // Every failure ends here and is logged under the class tag, not passed to the caller.
            // That includes a publish error that sendEvents rethrows.
            Logger.tagAll(ClickStreamSender::class.java.simpleName)
            Logger.error(e)
        }
    }

    /** Sends the stored events every 10 seconds while [scope] is active. */
    suspend fun sendEvents() = ClickStreamSendLoop(this).run(scope)

    private suspend fun sendEvents(events: List<Event>) {
        try {
            if (events.isEmpty()) return
            val eventsRequest =
                events.map {
                    toRequest(
                        id = it.id,
                        type = it.type,
                        name = it.name,
                        time = it.eventTime,
                        params = *it.params.toTypedArray(),
                    )
                }
            // Two or more requests go out in one publishBatch call, so 3 events make one call; a
            // single request goes through publish.
            if (eventsRequest.size > 1) {
                eventPublisher.publishBatch(eventsRequest)
            } else {
                eventsRequest.first().let { eventPublisher.publish(it) }
            }
            // This runs only after the publish call has returned, so only sent events are logged.
            eventsRequest.forEach {
                Logger.tagAll(ClickStreamSender::class.java.simpleName)
                Logger.verbose(
                    "StreamLogger Event: type = ${it.eventType}, name = ${it.eventName}, params = ${it.attrs}",
                )
            }
        } catch (e: Exception) {
            Logger.tagAll(ClickStreamSender::class.java.simpleName)
            Logger.error(e)
            throw e
        }
    }

    private fun toRequest(
        id: String,
        type: String,
        name: String,
        time: ZonedDateTime,
        vararg params: Pair<String, Any?>,
    ): PublishEventRequest {
        // The timestamp is an ISO offset date-time string that keeps the event's own zone offset.
        val s = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // Keys and values are lowercased, and a null value becomes the string "null" through
        // toString, so ("Screen", null) gives "screen" to "null". When two keys match after
        // lowercasing, associate keeps the last value.
        val paramss = params.associate { (f, s) -> f.lowercase() to s.toString().lowercase() }
        return PublishEventRequest(
            appContextId = appAppInfo.appContextId,
            eventType = type.lowercase(),
            eventName = name.lowercase(),
            eventId = id,
            timestamp = s,
            attrs = paramss,
        )
    }
}
