/*
 * Supplies the AppMetrica device id. A non-empty value in the private "appmetrica_device_id"
 * preferences file under "id_key" is returned directly. Otherwise the coroutine suspends until
 * AppMetrica answers through an AppMetricaDeviceIdListener. The public wrapper logs the id and
 * turns any Exception into an empty string.
 */
package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

import com.yandex.metrica.YandexMetrica

import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class AppMetricaDeviceIdRepository(context: Context) {

    val prefs: SharedPreferences =
        context.getSharedPreferences("appmetrica_device_id", Context.MODE_PRIVATE)

    // Returns the stored id, or asks AppMetrica for it when none is stored yet
    suspend fun getDeviceId(): String = prefs.getString("id_key", "")?.let {
        if (it.isNotEmpty()) {
            it
        } else {
            // An empty stored string and a missing key (null) both end up making the same
            // AppMetrica request.
            suspendCancellableCoroutine { cont ->
                YandexMetrica.requestAppMetricaDeviceID(AppMetricaDeviceIdListener(cont, this))
            }
        }
    } ?: suspendCancellableCoroutine { cont ->
        YandexMetrica.requestAppMetricaDeviceID(AppMetricaDeviceIdListener(cont, this))
    }

    suspend fun requestAppMetricaDeviceID(): String = try {
        getDeviceId().also {
            Timber.d("getYandexMetricaDeviceID = $it")
        }
    } catch (e: Exception) {
        // Timber.tag only applies to the next log call, which is the Timber.e that follows.
        Timber.tag(javaClass.simpleName)
        Timber.e(e)
        ""
    }

}
