package com.welvono.app

import com.welvono.platform.services.models.RegisterAppContextRequest
import kotlinx.coroutines.withContext

class RegisterAppContextUseCase(
    private val analyticsRegister: AnalyticsRegister,
) {
    /**
     * Registers the app context on the IO dispatcher. userId may be null. A failure is logged and
     * returned as a failed Result instead of being thrown.
     */
    suspend operator fun invoke(
        appInfoModel: AnalyticsAppInfo,
        userId: String?,
    ): Result<Unit> {
        val reportResult =
            kotlin.runCatching {
                withContext(Dispatchers2.IO) {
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
        reportResult.exceptionOrNull()?.let {
            ui3.a.l("creating event manager")
            ui3.a.e(it)
        }
        return reportResult
    }
}
