/*
 * Sends analytics events and user properties to Amplitude. The client is set up once at
 * construction with the production or development key, the user id (none for anonymous users) and
 * the device id. logEvent then turns each Event into a lowercased name plus a JSON property
 * object. An auth/done event with a positive Long user_id first switches the client's user id.
 */
package com.welvono.app

import android.app.Application
import android.content.Context
import android.util.Log

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.welvono.modules.analytics.entities.Event

import kotlinx.coroutines.delay

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class AmplitudeLogger(context: Context, info: AnalyticsAppInfo, userInfo: UserInfo) :
    BaseAnalyticsLogger() {
    var amplitudeClient: AmplitudeClient? = null

    init {
        // Both branches differ only in the key. The context must be an Application instance, or
        // the cast throws ClassCastException.
        amplitudeClient = if (info.appInProduction) {
            Amplitude.getInstance()
                .initialize(context, info.amplitudeKeyProd)
                .enableForegroundTracking(context as Application)
                .trackSessionEvents(true)
                .setLogLevel(Log.ERROR)
        } else {
            Amplitude.getInstance()
                .initialize(context, info.amplitudeKeyDev)
                .enableForegroundTracking(context as Application)
                .trackSessionEvents(true)
                .setLogLevel(Log.ERROR)
        }
        amplitudeClient?.setUserId(if (!userInfo.isAnonymous) userInfo.userId else null)
        amplitudeClient?.setDeviceId(info.deviceId)
    }

    override val loggerName: AnalyticsChannel
        get() = AnalyticsChannel.AMPLITUDE

    override fun setPushNotificationsGranted(granted: Boolean) {
        val args = JSONObject()
        try {
            args.put("push_notifications_granted", granted)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        amplitudeClient?.setUserProperties(args)
        // Timber.tag applies only to the next log call, so it must come directly before Timber.d.
        Timber.tag(AmplitudeLogger::class.java.simpleName)
        Timber.d("setUserProperty($granted)")
    }

    override suspend fun logEvent(event: Event) {
        // For example, type "Auth" and name "Done" give "auth_done".
        val eventName = (event.type.lowercase() + "_" + event.name.lowercase())
        var userIdKey = ""
        if (event.type.equals("auth", ignoreCase = true) && event.name.equals("done", ignoreCase = true)) {
            val user_id =
                (event.params.find { it.first == "user_id" }?.second as? Long) ?: 0L
            if (user_id > 0L) {
                amplitudeClient?.setUserId(user_id.toString())
                // Suspends for 200 ms after switching the user id, before the event itself is
                // logged.
                delay(200)
                userIdKey = "user_id"
            }
        }
        val args = JSONObject()
        // Once applied as the user id, user_id is left out of the event properties; all keys are
        // lowercased.
        event.params.filter { it.first != userIdKey }.forEach {
            args.putOpt(it.first.lowercase(), it.second)
        }
        amplitudeClient?.logEvent(eventName, args)
        Timber.tag(AmplitudeLogger::class.java.simpleName)
        Timber.v("${loggerName} Event: type = ${event.type}, name = ${event.name}, params = ${event.params},  args = ${args}")
    }
}
