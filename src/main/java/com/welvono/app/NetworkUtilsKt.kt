/*
 * Inline extensions that forward to ConnectivityManager and NetworkCapabilities methods under
 * other names, adding no logic of their own.
 */
package com.welvono.app

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Passes network on as given, null included.
 */
inline fun ConnectivityManager.networkCapabilities(network: Network?): NetworkCapabilities? =
    this.getNetworkCapabilities(network)

inline fun NetworkCapabilities.supportsCapability(capability: Int): Boolean =
    hasCapability(capability)

inline fun ConnectivityManager.unregisterNetworkCallbackSafe(networkCallback: ConnectivityManager.NetworkCallback)
{
    unregisterNetworkCallback(networkCallback)
}
