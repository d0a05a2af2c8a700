/*
 * Bundles app, build and device details with separate production and development keys for several
 * analytics services into one immutable value.
 */
package com.welvono.app

/**
 * Being a data class, equals, hashCode and copy cover all fifteen properties.
 */
data class AnalyticsAppInfo(
    val appInProduction: Boolean,
    val appPackageId: String,
    val appVersion: String,
    val buildVersion: String,
    val deviceName: String,
    val firmwareVersion: String,
    val amplitudeKeyProd: String,
    val amplitudeKeyDev: String,
    val appMetricaKeyProd: String,
    val appMetricaKeyDev: String,
    val myTrackerKey: String,
    val appsFlyerKey: String,
    val instanceId: String,
    val deviceId: String,
    val appContextId: String
)
