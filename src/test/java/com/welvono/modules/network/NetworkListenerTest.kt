/*
 * Drives NetworkListener through the connectivity callback it registers with Robolectric's shadow
 * ConnectivityManager. setForeground fakes the app process importance through the shadow
 * ActivityManager. The test expects a lost-then-available cycle to show the offline toast and run
 * the availability action only while the process is in the foreground. Unregistering must remove
 * the callback.
 */
package com.welvono.modules.network

import android.app.ActivityManager
import android.app.Application
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkListenerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    /**
     * Replaces the process list with a single entry for this package, marked as foreground or
     * cached.
     */
    private fun setForeground(foreground: Boolean) {
        val process = ActivityManager.RunningAppProcessInfo(app.packageName, 1, null).apply {
            importance = if (foreground) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    @Test
    fun lostNetworkShowsTheOfflineMessageOnlyInTheForeground() {
        val listener = NetworkListener(app)
        var restored = 0
        listener.onNetworkAvailableAction = { restored++ }
        listener.registerNetworkCallback()
        // single() fails unless registering added exactly one callback.
        val callback = connectivity.networkCallbacks.single()
        val network = ShadowNetwork.newInstance(1)

        setForeground(false)
        // In the background, a loss and recovery must show no toast and leave the counter at 0.
        callback.onLost(network)
        callback.onAvailable(network)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(0, restored)

        setForeground(true)
        callback.onLost(network)
        callback.onAvailable(network)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(1, restored)

        listener.unregisterNetworkCallback()
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }
}
