/*
 * Wraps an upstream flow and forwards each value unless keyEquivalence judges it equal to the last
 * forwarded value. Each collect keeps its own previous key, so collectors never share state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlinx.coroutines.flow.internal.NULL

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow<T>(private val upstream: Flow<T>, private val keyEquivalence: (Any?, Any?) -> Boolean) :
        Flow<T> {
    private val keySelector: (T) -> Any? = { it }

    // Drops values whose key is equivalent to the key of the previously emitted value.
    override suspend fun collect(collector: FlowCollector<T>) {
        // The internal sentinel means "nothing forwarded yet", so a genuine null first value still
        // passes. With plain equality, 1, 1, 2, 1 yields 1, 2, 1.
        var previousKey: Any? = NULL
        upstream.collect(
            object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    val key = keySelector.invoke(value)

                    val previous = previousKey
                    if (previous !== NULL &&
                        keyEquivalence.invoke(previous, key)
                    ) {
                        return
                    } else {
                        // The key is updated only when a value is forwarded.
                        previousKey = key
                        collector.emit(value)
                    }
                }
            }
        )
    }
}
