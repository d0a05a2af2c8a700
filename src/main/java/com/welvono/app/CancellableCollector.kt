/*
 * Wraps a FlowCollector so every emit first checks that the current coroutine is active, failing
 * once it is cancelled.
 */
package com.welvono.app

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal class

CancellableCollector<T>(private val collector: FlowCollector<T>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        collector.emit(value)
    }
}
