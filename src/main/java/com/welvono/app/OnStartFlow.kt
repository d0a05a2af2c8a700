package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class OnStartFlow<T>(
    private val transform: suspend FlowCollector<T>.() -> Unit,
   private  val downstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // the start action runs through a safe collector before the downstream flow is collected
        flow(transform).collect(collector)
        // Reached only after the start action completes; if it throws, downstream is never
        // collected.
        downstream.collect(collector)
    }
}
