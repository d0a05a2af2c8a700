/*
 * Drops the first dropCount values by counting them in the given holder, then forwards the rest
 * downstream.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

class DropFlowCollector<T>(
    private val state: CounterHolder,
    private val dropCount: Int,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val current = state.value
        // With dropCount 2, values a and b are dropped and c is emitted.
        if (current < dropCount) {
            state.value = current + 1
        } else {
            downstream.emit(value)
        }
    }
}
