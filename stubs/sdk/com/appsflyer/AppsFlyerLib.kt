// Stand-in for AppsFlyer (com.appsflyer:af-android-sdk), an attribution service. The real SDK
// sends launches and events to AppsFlyer's servers from start() on; this one keeps the settings
// and the events it is given and answers each event as delivered once started.
package com.appsflyer

import android.content.Context
import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerLib private constructor() {

    var devKey: String? = null
        private set
    var customerUserId: String? = null
        private set
    var started = false
        private set
    val loggedEvents = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun setHost(hostPrefix: String, hostName: String) {
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun init(key: String, conversionListener: Any?, context: Context): AppsFlyerLib = apply { devKey = key }

    fun start(context: Context) {
        started = devKey != null
    }

    fun setDebugLog(enabled: Boolean) {
    }

    fun logEvent(context: Context, eventName: String, values: Map<String, Any?>?, listener: AppsFlyerRequestListener?) {
        if (!started) {
            listener?.onError(41, "No dev key")
            return
        }
        synchronized(loggedEvents) { loggedEvents += eventName to values.orEmpty() }
        listener?.onSuccess()
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
