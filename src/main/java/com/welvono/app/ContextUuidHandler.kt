package com.welvono.app

import android.content.Context
import android.os.Build
import com.welvono.modules.network.BuildConfig
import com.welvono.platform.strings.R

/**
 * The analytics providers' configuration: the app's identity and the providers' keys (from the
 * strings), with the uuid of the app context that analytics registered. The core module turns it
 * into the [AnalyticsAppInfo] that the loggers start with.
 */
class ContextUuidHandler(
    private val context: Context,
    private val appContextUuidRepository: AppContextUuidRepository,
) {

    fun appInfo(): AnalyticsAppInfo = AnalyticsAppInfo(
        appInProduction = BuildConfig.API_ENV == "PROD",
        appPackageId = context.packageName,
        appVersion = BuildConfig.APP_VERSION_NAME,
        buildVersion = BuildConfig.APP_VERSION_BUILD,
        deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
        firmwareVersion = Build.VERSION.RELEASE,
        amplitudeKeyProd = context.getString(R.string.amplitude_key_prod),
        amplitudeKeyDev = context.getString(R.string.amplitude_key_dev),
        appMetricaKeyProd = context.getString(R.string.appmetrica_key_prod),
        appMetricaKeyDev = context.getString(R.string.appmetrica_key_dev),
        myTrackerKey = context.getString(R.string.my_tracker_key),
        appsFlyerKey = context.getString(R.string.appsflyer_key),
        // The loggers fill in the instance and device ids when they start.
        instanceId = "",
        deviceId = "",
        appContextId = appContextUuidRepository.uuid,
    )
}
