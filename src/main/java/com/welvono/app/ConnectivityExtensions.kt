/*
 * Exposes registerDefaultNetworkCallback on ConnectivityManager under a shorter name, passing the
 * callback through unchanged.
 */
package com.welvono.app

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    this.registerDefaultNetworkCallback(networkCallback)
}
