/*
 * Watches for networks that offer internet over Wi-Fi or cellular, and reacts only while this
 * app's process is in the foreground. A network that becomes available runs an optional callback,
 * and a lost network shows a long no-connection toast. Monitoring starts with
 * registerNetworkCallback and stops with unregisterNetworkCallback on the same instance, because
 * both calls use the single callback object held here. isNetworkAvailable is a separate check of
 * the active network.
 */
package com.welvono.modules.network

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.widget.Toast
import com.welvono.app.Logger2
class NetworkListener(private val context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * A network matches when it has internet capability on either Wi-Fi or cellular.
     */
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Logger2.tag("")
            Logger2.debug("onAvailable")
            // Connectivity events also arrive while the app is in the background. This check
            // limits the callback and the toast to foreground use.
            if (isAppInForeground()) {
                onNetworkAvailableAction?.invoke()
            }
        }

        override fun onLost(network: Network) {
            Logger2.tag("")
            Logger2.debug("onLost")
            if (isAppInForeground()) {
                showMessage()
            }
        }
    }

    var onNetworkAvailableAction: Function0<Unit>? = null

    /**
     * Returns true only if a running process has this app's package name and foreground
     * importance. A null process list counts as not foreground.
     */
    fun isAppInForeground(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses

        if (runningAppProcesses != null) {
            val packageName = context.packageName

            runningAppProcesses.forEach { appProcess ->
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName == packageName
                ) {
                    return true
                }
            }
        }

        return false
    }

    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(): Boolean {
        val networkInfo = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Only checks that the active network has capabilities at all. It does not check for
        // internet access or validation.
        return networkInfo != null
    }

    @SuppressLint("MissingPermission")
    fun registerNetworkCallback() {
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    fun showMessage() {
        Toast.makeText(
            context, com.welvono.platform.strings.R.string.no_internet_connection_error,
            Toast.LENGTH_LONG
        ).show()
    }

    fun unregisterNetworkCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

}
