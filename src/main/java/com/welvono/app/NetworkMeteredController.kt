package com.welvono.app

class NetworkMeteredController(
    tracker: ObservableSource<NetworkState>,
) : ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.METERED

    /**
     * Constrained unless connected and metered; unmetered connections also block METERED work.
     */
    override fun isConstrained(value: NetworkState): Boolean = !value.isConnected || !value.isMetered

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
