/*
 * Reports analytics events to YandexMetrica. The SDK is activated at construction with the
 * production or development key. Each event is then sent under a lowercased type_name with string
 * parameters and echoed to Logger2.
 */
package com.welvono.app

import android.content.Context
import com.welvono.modules.analytics.entities.Event
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class YandexMetricaReporter(context: Context, appInfo: AnalyticsAppInfo) :
    BaseAnalyticsLogger() {

    init {
        // Activation runs in init, so it happens before any logEvent call on this instance.
        YandexMetrica.activate(
            context,
            YandexMetricaConfig
                .newConfigBuilder(
                    if (appInfo.appInProduction)
                        appInfo.appMetricaKeyProd
                    else
                        appInfo.appMetricaKeyDev
                ).build()
        )
    }

    override suspend fun logEvent(event: Event) {
        try {
            // For example, type "SCREEN" and name "Open" give "screen_open".
            val eventName = "${event.type.lowercase()}_${event.name.lowercase()}"
            // A later pair with a duplicate key overwrites an earlier one.
            val eventParams = mapOf(*event.params.toTypedArray()).mapValues { it.value.toString() }
            YandexMetrica.reportEvent(eventName, eventParams)

            Logger2.tagAll(YandexMetricaReporter::class.java.simpleName)
            Logger2.verbose("${AnalyticsChannel.APPMETRICA} Event: type = $eventName, params = $eventParams")
        } catch (e: Exception) {
            Logger2.tagAll(YandexMetricaReporter::class.java.simpleName)
            Logger2.error(e)
        }
    }

    override val loggerName: AnalyticsChannel
        get() = AnalyticsChannel.APPMETRICA
}
