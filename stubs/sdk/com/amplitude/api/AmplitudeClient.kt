// Stand-in for Amplitude's client (com.amplitude:android-sdk); see Amplitude.kt.
package com.amplitude.api

import android.app.Application
import android.content.Context
import org.json.JSONObject

class AmplitudeClient internal constructor() {

    var apiKey: String? = null
        private set
    var userId: String? = null
        private set
    var deviceId: String? = null
        private set
    val userProperties = JSONObject()
    val loggedEvents = mutableListOf<Pair<String, JSONObject?>>()

    /**
     * Only stores the key, with no event store or device setup as in the real SDK.
     */
    fun initialize(context: Context, apiKey: String): AmplitudeClient = apply { this.apiKey = apiKey }

    fun enableForegroundTracking(application: Application): AmplitudeClient = this

    fun trackSessionEvents(trackingSessionEvents: Boolean): AmplitudeClient = this

    fun setLogLevel(logLevel: Int): AmplitudeClient = this

    fun setUserId(userId: String?): AmplitudeClient = apply { this.userId = userId }

    fun setDeviceId(deviceId: String?): AmplitudeClient = apply { this.deviceId = deviceId }

    /**
     * Merges into a local object, whereas the real SDK sends these as a $set identify.
     */
    fun setUserProperties(userProperties: JSONObject) {
        userProperties.keys().forEach { this.userProperties.put(it, userProperties.get(it)) }
    }

    fun logEvent(eventType: String, eventProperties: JSONObject?) {
        if (apiKey == null) return
        synchronized(loggedEvents) { loggedEvents += eventType to eventProperties }
    }
}
