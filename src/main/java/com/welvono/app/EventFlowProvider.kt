package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of sync states and its emit (EventFlowEmitter).
 */
interface EventFlowProvider {
    val flow: MutableSharedFlow<SyncState.Idle>

    suspend fun emit(value: SyncState.Idle)
}
