package com.welvono.app

import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

public suspend fun ChipsAnalyticsLoggers.postSendingAppMetricaDeviceId(appMetricaLogger: AnalyticsAppInfo) {
    // Starts empty so the loop always asks at least once.
    var deviceId: String? = ""
    // Keep asking until a non-blank device id arrives or the scope is cancelled
    withContext(DispatcherHolder.io) {
        while (deviceId.isNullOrBlank() && isActive) {
            deviceId = getAppMetricaDeviceId()
        }
    }
    sessionRegistrar.registerAppContext(
        appMetricaLogger,
        deviceId
    )
}
