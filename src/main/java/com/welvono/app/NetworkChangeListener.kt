/*
 * Connectivity callback that, whenever a network's capabilities change or a network is lost,
 * copies the owner's connectivity manager NetworkStates value into the owner's state.
 */
package com.welvono.app

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkChangeListener(private val owner: NetworkStateTracker) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        Logger3.getInstance()
        owner.state = owner.connectivityManager.NetworkStates
    }

    override fun onLost(network: Network) {
        Logger3.getInstance()
        owner.state = owner.connectivityManager.NetworkStates
    }
}
