/*
 * A Runnable for a Room multi-instance invalidation client: index 0 registers the client's
 * callback with the bound service and then observes the invalidation tracker, while any other
 * value stops observing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.welvono.app

import android.os.RemoteException
import androidx.room.MultiInstanceInvalidationClient

class ObserverTask(
    private val task: MultiInstanceInvalidationClient,
    private val index: Int,
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                try {
                    val service = task.service
                    // With no bound service neither registration nor observing happens.
                    if (service != null) {
                        task.clientId = service.registerCallback(task.callback, task.name)
                        // The observer is added only after registerCallback returns, so a
                        // RemoteException leaves it unadded and clientId unchanged.
                        task.invalidationTracker.addObserver(task.observer)
                    }
                } catch (e: RemoteException) {
                    // Registration failure is ignored
                }
            }
            else -> {
                task.invalidationTracker.removeObserver(task.observer)
            }
        }
    }
}
