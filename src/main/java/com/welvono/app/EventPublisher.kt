package com.welvono.app

import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.models.PublishEventRequest

/** Publishes click-stream events through the EventManager API, one or several in one request. */
class EventPublisher(private val eventManager: EventManager) {

    suspend fun publish(request: PublishEventRequest) = eventManager.publishEventsCall(listOf(request))

    suspend fun publishBatch(requests: List<PublishEventRequest>) = eventManager.publishEventsCall(requests)
}
