@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlinx.coroutines.flow.internal.withContextUndispatched

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each value to the wrapped collector within [context],
 * restoring the thread context elements around the emission.
 **/
class ContextPreservingCollector<T>(collector: FlowCollector<T>, context: CoroutineContext) : FlowCollector<T> {
    private val context = context
    /**
     * The thread element count is computed once at construction, not on every emission.
     */
    private val contextState = countThreadElements(context)
    /**
     * This bound reference to the wrapped collector's emit is captured once and reused for each
     * value.
     */
    private val emitRef:suspend (value:T) -> Unit = collector::emit

    override suspend fun emit(value: T) = withContextUndispatched(
        context,
        value,
        contextState,
        emitRef,
    )
}
