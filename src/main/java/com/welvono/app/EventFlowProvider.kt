package com.welvono.app

/**
 * A flow of sync states and its emit (EventFlowEmitter).
 */
interface EventFlowProvider {
    val flow: EventChannel<SyncState.Idle>

    suspend fun emit(value: SyncState.Idle)
}
