/*
 * Builds WorkManager's battery-charging, battery-not-low, network-state and storage-not-low
 * constraint trackers once, all sharing one task executor and the application context, and exposes
 * them as read-only properties. The file-level suppression lets Kotlin compile references to these
 * library classes that are not visible outside WorkManager.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.work.impl.constraints.trackers.BatteryChargingTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.StorageNotLowTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import android.content.Context

class ConstraintTrackers(context: Context, taskExecutor: TaskExecutor) {

    /**
     * Typed as the generic tracker, so callers see only ConstraintTracker's Boolean API.
     */
    val batteryChargingTracker: ConstraintTracker<Boolean>
    /**
     * Exposed as its concrete type. The others are exposed through ConstraintTracker.
     */
    val batteryNotLowTracker: BatteryNotLowTracker
    val networkStateTracker: ConstraintTracker<NetworkState>
    val storageNotLowTracker: ConstraintTracker<Boolean>

    init {
        // The application context is used rather than the passed one, so the trackers never keep
        // an Activity or Service reachable.
        val applicationContext = context.applicationContext
        val batteryChargingTracker = BatteryChargingTracker(
            context = applicationContext,
            taskExecutor = taskExecutor,
        )
        val batteryNotLowTracker = BatteryNotLowTracker(
            context = applicationContext,
            taskExecutor = taskExecutor,
        )
        val networkStateTracker = NetworkStateTracker(
            context = applicationContext,
            taskExecutor = taskExecutor,
        )
        val storageNotLowTracker = StorageNotLowTracker(
            context = applicationContext,
            taskExecutor = taskExecutor,
        )

        // The vals are assigned only here, after all four trackers are constructed.
        this.batteryChargingTracker = batteryChargingTracker
        this.batteryNotLowTracker = batteryNotLowTracker
        this.networkStateTracker = networkStateTracker
        this.storageNotLowTracker = storageNotLowTracker
    }
}
