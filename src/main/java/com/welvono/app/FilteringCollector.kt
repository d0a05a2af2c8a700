/*
 * Forwards only values whose direction is APPEND; every value must be a
 * PagingCommandProcessor.StateData, or the cast throws.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as PagingCommandProcessor.StateData).direction == LoadType2.APPEND) {
            downstream.emit(value)
        }
    }
}
