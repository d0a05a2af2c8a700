/*
 * Fans analytics events out to a set of channel loggers that are built once during initialize.
 * Initialization optionally clears stored events, resolves app and device ids with empty-string
 * fallbacks, builds the logger map keyed by channel, and registers the app context with an
 * AppMetrica device id fetched with retries. Only after all of that does it set the initialized
 * flag. Every logging method throws IllegalStateException until that flag is set. logEvent runs on
 * a single-thread coroutine scope, while logStreamEvent and updatePushNotificationsGranted call
 * the loggers on the caller's thread.
 */
package com.welvono.app

import android.content.Context
import com.welvono.modules.analytics.db.EventRepository
import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.stdlib.DeviceInstanceIdRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.withContext

class ChipsAnalyticsLoggers(
    private val context: Context,
    private val analyticsAppInfo: AnalyticsAppInfo,
    analyticsRegister: AppContextRegistrar,
    private val appInstanceIdRepository: AppInstanceIdRepository,
    private val deviceInstanceIdRepository: DeviceInstanceIdRepository,
) : AnalyticsTracker {

    private val analyticsDatabase: EventRepository = EventRepository(context)
    /**
     * One-thread context, so work launched here, including queued logEvent calls and the
     * background job, runs one piece at a time in launch order.
     */
    private val scope = CoroutineScope(newFixedThreadPoolContext(1, ChipsAnalyticsLoggers::class.java.simpleName))
    private val appMetricaIdProvider = AppMetricaDeviceIdRepository(context)
    internal val sessionRegistrar = RegisterAppContextUseCase(
        analyticsRegister = analyticsRegister,
    )

    /**
     * Set only at the end of init, after the AppMetrica id lookup, so callers see false for the
     * whole retry window.
     */
    private var initialized: Boolean = false
    private var backgroundJob: Job? = null

    /**
     * Keyed by each logger's loggerName, so a later logger with the same name replaces the earlier
     * one; the volatile covers the map reference, not its contents.
     */
    @Volatile
    private var loggers = hashMapOf<AnalyticsChannel, AnalyticsLogger>()

    override val isInitialized: Boolean
        get() = initialized

    override fun updatePushNotificationsGranted(value: Boolean) {
        if (!initialized) {
            throw IllegalStateException("Loggers are not initialized")
        }

        for (logger in loggers.values) {
            logger.setPushNotificationsGranted(value = value)
        }
    }

    override fun logStreamEvent(event: Event) {
        if (!initialized) {
            throw IllegalStateException("Loggers are not initialized")
        }

        // Runs synchronously on the calling thread, unlike logEvent, so every logger has been
        // called when this returns.
        for (logger in loggers.values) {
            logger.logEventImmediately(event = event)
        }
    }

    override fun logEvent(logger: AnalyticsChannel, event: Event) {
        if (!initialized) {
            throw IllegalStateException("Loggers are not initialized")
        }

        // Returns at once; the event is handed to the single-thread scope.
        scope.launch {
            // A channel with no registered logger is skipped silently.
            loggers[logger]?.logEvent(event)
        }
    }

    override suspend fun initialize(userInfo: UserInfo, clearStatistics: Boolean) {
        init(userInfo, clearStatistics)
    }

    internal suspend fun getAppMetricaDeviceId(): String? {
        var result: String? = null

        // Up to 11 requests with a 3-second pause after each miss, the last one included, so a run
        // that never gets an id waits about 33 seconds before returning null or blank.
        val maxRetries = 11
        var attempt = 0
        while (attempt < maxRetries) {
            try {
                result = withContext(DispatcherHolder.io) {
                    appMetricaIdProvider.requestAppMetricaDeviceID()
                }
            } catch (ex: Exception) {
                Logger2.forest.tag(javaClass.simpleName)
                Logger2.forest.error(ex, "provideAnalyticsAppInfo exception")
                // A thrown request counts as a miss and uses up one attempt, the same as a blank
                // id.
                result = null
            }
            if (!result.isNullOrBlank()) {
                return result
            }
            delay(3000L)
            attempt++
        }
        return result
    }

    private suspend fun init(userInfo: UserInfo, clearStatistics: Boolean) {
        Logger2.forest.tag(ChipsAnalyticsLoggers::class.java.simpleName)
        Logger2.forest.log("init")

        if (clearStatistics) {
            analyticsDatabase.deleteAllEvents()
        }

        // A failure falls back to an empty id so that initialization still goes on.
        val appInstanceId = try {
            appInstanceIdRepository.getId()
        } catch (ex: Exception) {
            Logger2.forest.tag(javaClass.simpleName)
            Logger2.forest.error(ex, "provideAnalyticsAppInfo exception")
            ""
        }
        val deviceInstanceId = try {
            deviceInstanceIdRepository.getId().orEmpty()
        } catch (ex: Exception) {
            Logger2.forest.tag(javaClass.simpleName)
            Logger2.forest.error(ex, "provideAnalyticsAppInfo exception")
            ""
        }

        // Copy of the injected info with the freshly resolved instance and device ids put in.
        val loggerAppInfo = AnalyticsAppInfo(
            appInProduction = analyticsAppInfo.appInProduction,
            appPackageId = analyticsAppInfo.appPackageId,
            appVersion = analyticsAppInfo.appVersion,
            buildVersion = analyticsAppInfo.buildVersion,
            deviceName = analyticsAppInfo.deviceName,
            firmwareVersion = analyticsAppInfo.firmwareVersion,
            amplitudeKeyProd = analyticsAppInfo.amplitudeKeyProd,
            amplitudeKeyDev = analyticsAppInfo.amplitudeKeyDev,
            appMetricaKeyProd = analyticsAppInfo.appMetricaKeyProd,
            appMetricaKeyDev = analyticsAppInfo.appMetricaKeyDev,
            myTrackerKey = analyticsAppInfo.myTrackerKey,
            appsFlyerKey = analyticsAppInfo.appsFlyerKey,
            instanceId = appInstanceId,
            deviceId = deviceInstanceId,
            appContextId = analyticsAppInfo.appContextId,
        )


        val appLoggers = arrayOf<BaseAnalyticsLogger>(
            AmplitudeLogger(context, loggerAppInfo, userInfo),
            YandexMetricaReporter(context, loggerAppInfo),
            AppsFlyerAnalyticsLogger(context, loggerAppInfo, userInfo),
            MyTrackerEventLogger(context, loggerAppInfo, userInfo),
            EventLogger(analyticsDatabase),
        )


        // Loggers are registered before the AppMetrica wait, but logging stays blocked by the flag
        // until that wait ends.
        appLoggers.toList().forEach { loggers[it.loggerName] = it }

        // May suspend for the whole retry window; the result, possibly null, is passed on as the
        // user id.
        val appMetricaDeviceId = getAppMetricaDeviceId()
        sessionRegistrar.registerAppContext(
            appInfoModel = loggerAppInfo,
            userId = appMetricaDeviceId,
        )

        initialized = true

        Logger2.forest.tag(ChipsAnalyticsLoggers::class.java.simpleName)
        Logger2.forest.log("init, isInitialized = $initialized")

        // When no id was found, a job is started on the single-thread scope, and any earlier job
        // is cancelled first.
        if (appMetricaDeviceId.isNullOrBlank()) {
            backgroundJob?.cancel(null)
            backgroundJob = scope.launch { postSendingAppMetricaDeviceId(loggerAppInfo) }
        }
    }
}
