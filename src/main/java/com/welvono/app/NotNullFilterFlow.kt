/*
 * Wraps a flow of nullable values so that collectors receive only the non-null ones, in upstream
 * order.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class NotNullFilterFlow<T>(val upstream: Flow<T?>) : Flow<T> {
    override suspend fun collect(downstream: FlowCollector<T>) {
        // Each collect wraps the downstream anew and collects upstream again, so no state is
        // shared between collections.
        upstream.collect(FilterCollector(downstream))
    }

    /**
     * Collector that passes only non-null values on to [downstream]
     */
    class FilterCollector<T>(
        val downstream: FlowCollector<T>
    ) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            if (value != null) {
                downstream.emit(value)
            }
        }

    }
}
