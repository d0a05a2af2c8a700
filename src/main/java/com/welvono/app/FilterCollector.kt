package com.welvono.app

/**
 * Forwards only the states whose direction is [LoadType2.APPEND].
 */
class FilterCollector<T>(val upstream: kotlinx.coroutines.flow.FlowCollector<T>) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a StateData; any other type throws ClassCastException.
        val direction = (value as PagingCommandProcessor.StateData).direction
        if (direction == LoadType2.APPEND) {
            upstream.emit(value)
        }
    }
}
