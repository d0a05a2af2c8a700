// Stand-in for AppMetrica (com.yandex.android:mobmetricalib). The real SDK starts its own service
// process, threads, native crash handling and network reporting; this one keeps the activation,
// the reported events and the device id it hands out once activated.
package com.yandex.metrica

import android.app.Application
import android.content.Context
import java.util.UUID

object YandexMetrica {

    @Volatile
    private var deviceId: String? = null

    @JvmStatic
    val reportedEvents = mutableListOf<Pair<String, Map<String, Any?>>>()

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        synchronized(this) {
            if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "")
        }
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        synchronized(reportedEvents) { reportedEvents += eventName to attributes.orEmpty() }
    }

    /** Answers with the device id, or with an error while AppMetrica is not activated. */
    @JvmStatic
    fun requestAppMetricaDeviceID(listener: AppMetricaDeviceIDListener) {
        val id = deviceId
        if (id != null) listener.onLoaded(id) else listener.onError(AppMetricaDeviceIDListener.Reason.UNKNOWN)
    }
}
