/*
 * Tracks the network state as a WorkManager constraint tracker. readSystemState reads the current
 * value from the system ConnectivityManager, and startTracking and stopTracking register and
 * unregister one listener instance built around this tracker. Both calls catch
 * IllegalArgumentException and SecurityException, so a rejected call leaves tracking unchanged
 * instead of throwing.
 */
package com.welvono.app

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import android.content.Context
import android.net.ConnectivityManager
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.Logger as WorkLogger

class NetworkStateTracker(
    context: Context,
    taskExecutor: TaskExecutor
) : ConstraintTracker<NetworkState>(context, taskExecutor) {

    val connectivityManager: ConnectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Kept in a field because unregistering needs the exact instance that was registered.
     */
    val networkCallback: NetworkChangeListener = NetworkChangeListener(this)

    override fun readSystemState(): NetworkState = connectivityManager.NetworkStates

    override fun startTracking() {
        try {
            WorkLogger.get()
            connectivityManager.registerDefaultCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            WorkLogger.get()
        } catch (e: SecurityException) {
            WorkLogger.get()
        }
    }

    override fun stopTracking() {
        try {
            WorkLogger.get()
            // Unregistering a callback that is not registered throws IllegalArgumentException,
            // which is caught here.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            WorkLogger.get()
        } catch (e: SecurityException) {
            WorkLogger.get()
        }
    }
}
