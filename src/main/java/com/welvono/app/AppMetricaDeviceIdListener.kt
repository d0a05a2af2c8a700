package com.welvono.app

import com.yandex.metrica.AppMetricaDeviceIDListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands AppMetrica's answer to the waiting [AppMetricaDeviceIdRepository.getDeviceId] and keeps a
 * loaded id under "id_key", so later calls read it from the preferences.
 */
class AppMetricaDeviceIdListener(
    private val continuation: CancellableContinuation<String>,
    private val repository: AppMetricaDeviceIdRepository,
) : AppMetricaDeviceIDListener {

    override fun onLoaded(deviceId: String?) {
        val id = deviceId.orEmpty()
        if (id.isNotEmpty()) repository.prefs.edit().putString("id_key", id).apply()
        if (continuation.isActive) continuation.resume(id)
    }

    override fun onError(reason: AppMetricaDeviceIDListener.Reason) {
        if (continuation.isActive) continuation.resumeWithException(IllegalStateException("AppMetrica device id: $reason"))
    }
}
