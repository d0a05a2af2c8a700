/*
 * Forwards only values whose direction is APPEND to the wrapped collector; values in any other
 * direction are dropped without being buffered.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector<T : PagingCommandProcessor.StateData>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value.direction == LoadType2.APPEND) {
            downstream.emit(value)
        }
    }
}
