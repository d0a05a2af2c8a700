package com.welvono.app

import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType
import androidx.work.WorkInfo

/**
 * Constraint controller for work specs that require a network that is not roaming.
 */
class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override val reason = WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY
    /**
     * This controller only tracks work specs whose required network type is NOT_ROAMING. Other
     * network types are ignored here.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // Constrained unless the network is both connected and not roaming.
        return !value.isConnected || !value.isNotRoaming
    }

    companion object {
        private val TAG: String = Logger3.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
