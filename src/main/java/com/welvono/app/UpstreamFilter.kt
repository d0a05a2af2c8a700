package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

class UpstreamFilter<T>(
    private val upstream: FlowCollector<T>
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be a PagingCommandProcessor.StateData, and only APPEND-direction ones reach
        // upstream.
        if ((value as PagingCommandProcessor.StateData).direction == LoadType2.APPEND) upstream.emit(value)
    }
}
