/*
 * Forms the JSON body for publishing an event; appContextId, eventId, eventType and eventName must
 * be given, while timestamp and attrs default to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class PublishEventRequest(
    @SerializedName("appContextId") val appContextId: String,
    @SerializedName("eventId") val eventId: String,
    @SerializedName("eventType") val eventType: String,
    @SerializedName("eventName") val eventName: String,
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("attrs") val attrs: Map<String, String>? = null,
)
