package com.welvono.app

import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The state of the active network:
 *
 * - If the device is connected to a network
 * - If the network is metered
 * - If the network has internet access
 * - If the network is not roaming
 */
val ConnectivityManager.NetworkStates: NetworkState
    get() {
        val activeNetworkInfo = this.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected

        // Reading capabilities can throw SecurityException; in that case the network is treated as
        // not validated.
        val isValidated: Boolean = try {
            val activeNetwork = this.activeNetwork
            val networkCapabilities = this.getNetworkCapabilities(activeNetwork)
            // Validated means the system confirmed working internet access, not just a connected
            // link.
            networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: SecurityException) {
            Logger.get()
            false
        }

        return NetworkState(
            isConnected,
            isValidated,
            NetworkUtils.isMeteredNetwork(this),
            activeNetworkInfo != null && !activeNetworkInfo.isRoaming
        )
    }

private val TAG = Logger.tagWithPrefix("NetworkStateTracker")
const val DEFAULT_STATE = 0
