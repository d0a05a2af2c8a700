/*
 * WorkManager constraint controller for work that needs a metered network. It applies only to
 * specs whose required network type is METERED, and it reports the connectivity stop reason.
 */
package com.welvono.app

import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.WorkInfo

class NetworkMeteredController(
    tracker: ConstraintTracker<NetworkState>,
) : ConstraintController<NetworkState>(tracker) {
    override val reason = WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY
    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.METERED

    /**
     * Constrained unless both flags hold: a connected but unmetered network, or a metered but
     * disconnected one, returns true.
     */
    override fun isConstrained(value: NetworkState): Boolean = !value.isConnected || !value.isMetered

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
