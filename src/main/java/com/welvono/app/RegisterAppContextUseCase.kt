/*
 * Sends the app context, with an optional user id, to the analytics register on the IO dispatcher.
 * Any failure is logged and returned as a failed Result instead of being thrown.
 */
package com.welvono.app

import com.welvono.platform.services.models.RegisterAppContextRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RegisterAppContextUseCase(
    private val analyticsRegister: AnalyticsRegister,
) {
    suspend fun registerAppContext(
        appInfoModel: AnalyticsAppInfo,
        userId: String?,
    ): Result<Unit> {
        val reportResult =
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    // The model's firmware version fills the request's OS version field, and the
                    // platform is always sent as ANDROID.
                    val request =
                        RegisterAppContextRequest(
                            appContextId = appInfoModel.appContextId,
                            deviceId = appInfoModel.deviceId,
                            appVersion = appInfoModel.appVersion,
                            buildVersion = appInfoModel.buildVersion,
                            deviceName = appInfoModel.deviceName,
                            deviceOsVersion = appInfoModel.firmwareVersion,
                            platform = "ANDROID",
                            userId = userId,
                        )
                    analyticsRegister.registerAppContext(request)
                }
            }
        // A failure is logged but still returned, so the caller decides how to react.
        reportResult.exceptionOrNull()?.let {
            // A Timber tag applies only to the next log call, so it must stay directly before
            // Timber.e.
            Timber.tag("creating event manager")
            Timber.e(it)
        }
        return reportResult
    }
}
