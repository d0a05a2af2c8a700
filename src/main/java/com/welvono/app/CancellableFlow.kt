/*
 * Adapts any Flow to the coroutines library's CancellableFlow marker by collecting upstream
 * through CancellableCollector, so a cancellation check precedes each forwarded value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.CancellableFlow as CancellableFlowMarker

internal class

CancellableFlow<T>(private val upstream: Flow<T>): CancellableFlowMarker<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(
            CancellableCollector(collector)
        )
    }
}
