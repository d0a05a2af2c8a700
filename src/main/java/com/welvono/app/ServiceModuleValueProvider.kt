package com.welvono.app

import android.os.Build
import com.welvono.modules.network.BuildConfig
import java.util.Locale

/**
 * The values the service module gives: 0 the app-instance id store, 1 the Accept-Language value
 * and 2 the User-Agent value that every request carries.
 */
class ServiceModuleValueProvider(val module: ApiModule, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        0 -> AppInstanceIdRepository(module.application)
        1 -> Locale.getDefault().toLanguageTag()
        else -> "Chipz/${BuildConfig.APP_VERSION_NAME} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
