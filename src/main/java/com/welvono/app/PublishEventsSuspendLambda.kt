/*
 * Wraps EventManager.publishEvents in a suspend extension that returns whatever publishEvents
 * returns.
 */
package com.welvono.app

import com.welvono.platform.services.apis.EventManager
import com.welvono.platform.services.models.PublishEventRequest

suspend fun EventManager.publishEventsCall(requests: List<PublishEventRequest>) =
    publishEvents(requests)
