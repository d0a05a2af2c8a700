package com.welvono.app

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkChangeListener(private val owner: NetworkStateTracker) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        WorkLogger.getInstance()
        // The state is recomputed from the connectivity manager, not from the callback's network
        // or capabilities.
        owner.updateState(getNetworkState(owner.connectivityManager))
    }

    override fun onLost(network: Network) {
        WorkLogger.getInstance()
        owner.updateState(getNetworkState(owner.connectivityManager))
    }
}
