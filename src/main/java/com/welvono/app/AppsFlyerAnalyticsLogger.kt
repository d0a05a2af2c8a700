/*
 * Forwards analytics events to AppsFlyer: construction configures and starts the shared SDK
 * instance for the user, and each logEvent call reshapes an Event into a lowercase name and a map
 * of string values.
 */
package com.welvono.app

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.welvono.modules.analytics.entities.Event
import timber.log.Timber

class AppsFlyerAnalyticsLogger(
        val context: Context,
        info: AnalyticsAppInfo,
        userInfo: UserInfo
) : BaseAnalyticsLogger() {

    override val loggerName: AnalyticsChannel = AnalyticsChannel.APPS_FLYER

    val requestListener = AppsFlyerRequestCallback()

    init {
        AppsFlyerLib.getInstance().setHost("", "appsflyersdk.com")
        AppsFlyerLib.getInstance().setCustomerUserId(userInfo.userId)
        // The customer id is set before init and start, so it is already in place when the SDK
        // starts.
        AppsFlyerLib.getInstance().init(info.appsFlyerKey, null, context.applicationContext)
        AppsFlyerLib.getInstance().start(context.applicationContext)
        @Suppress("CanBeVal")
        var debugLog = false
        AppsFlyerLib.getInstance().setDebugLog(debugLog)
    }

    override suspend fun logEvent(event: Event) {
        val type = event.type.lowercase()
        val name = event.name.lowercase()
        // For example, type "Screen" and name "Open" give "screen_open".
        val eventName = "${type}_$name"

        val pairs = event.params.toTypedArray()
        // Duplicate keys keep the last pair, and every value becomes lowercase text, so 42 becomes
        // "42" and "Home" becomes "home".
        val args = mapOf(*pairs)
                .mapValues { it.value.toString().lowercase() }

        // Exceptions from the SDK call are logged here and not rethrown, so the caller never sees
        // them.
        return try {
            AppsFlyerLib.getInstance().logEvent(context, eventName, args, requestListener)
            Timber.tag(javaClass.simpleName)
            Timber.v("${AnalyticsChannel.APPS_FLYER} Event: type = ${event.type}, name = ${event.name}, params = ${event.params},  args = $args")
        } catch (ex: Exception) {
            Timber.tag(javaClass.simpleName)
            Timber.e(ex)
        }
    }
}
