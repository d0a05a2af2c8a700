/*
 * Runs the SafeFlow block against a SafeCollector bound to the caller's coroutine context, then
 * releases that collector.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T>, FlowSource<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // the collecting block is held by SafeFlow
            (this as SafeFlow<T>).block(safeCollector)
        } finally {
            // The finally releases the collector even when the block throws.
            safeCollector.releaseIntercepted()
        }
    }
}
