package com.welvono.app

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import android.content.Context
import android.net.ConnectivityManager

class NetworkStateTracker(
    context: Context,
    taskExecutor: TaskExecutor
) : ObservableSource(context, taskExecutor) {

    val connectivityManager: ConnectivityManager =
        appContext.getSystemService("connectivity") as ConnectivityManager
    val networkCallback: NetworkChangeListener = NetworkChangeListener(this)

    override fun loadValue(): NetworkState = NetworkStates.getNetworkState(connectivityManager)

    /**
     * The callback is registered only while this source is observed. IllegalArgumentException and
     * SecurityException are logged and swallowed, so neither escapes onActive.
     */
    override fun onActive() {
        try {
            Logger3.get()
            connectivityManager.registerDefaultCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            Logger3.get()
        } catch (e: SecurityException) {
            Logger3.get()
        }
    }

    /**
     * Mirrors onActive. Unregistering a callback that is not registered throws
     * IllegalArgumentException, which is caught here.
     */
    override fun onInactive() {
        try {
            Logger3.get()
            connectivityManager.unregisterDefaultCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            Logger3.get()
        } catch (e: SecurityException) {
            Logger3.get()
        }
    }
}
