/*
 * Sends analytics events in batches and registers the app context.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.PublishEventReply
import com.welvono.platform.services.models.PublishEventRequest
import com.welvono.platform.services.models.RegisterAppContextRequest
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Analytics events. */
class EventManager(client: OkHttpClient) : ApiClient(client) {
    /**
     * The whole list is the body, so a batch of events goes in one call; the server answers with a
     * PublishEventReply.
     */
    suspend fun publishEvents(publishEventRequest: List<PublishEventRequest>): PublishEventReply =
        request("POST", "events", body = publishEventRequest)

    suspend fun registerAppContext(registerAppContextRequest: RegisterAppContextRequest): Unit =
        request("POST", "events/app-context", body = registerAppContextRequest)
}
