package com.welvono.app

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.welvono.app.Logger3 as WorkLogger

class NetworkChangeListener(private val owner: NetworkStateTracker) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        WorkLogger.getInstance()
        // The state is recomputed from the connectivity manager, not from the callback's network
        // or capabilities.
        owner.state = owner.connectivityManager.NetworkStates
    }

    override fun onLost(network: Network) {
        WorkLogger.getInstance()
        owner.state = owner.connectivityManager.NetworkStates
    }
}
