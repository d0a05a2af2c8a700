/*
 * Adapts a source flow into a ChannelFlow whose subclasses emit every value through one produce
 * method. The file-level suppression lets the code reach internal kotlinx.coroutines members such
 * as SendingCollector and withContextUndispatched. When the flow is fused into a channel,
 * collectTo wraps the producer scope so produce sends straight into it. Direct collection with no
 * buffer requested skips the channel: produce runs in the caller's coroutine, or undispatched in
 * the combined context when only non-dispatcher elements differ. Any other capacity, or a
 * different dispatcher, falls back to ChannelFlow's channel-based collection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

abstract class ChannelFlowProducer<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    abstract suspend fun produce(collector: FlowCollector<T>)

    override suspend fun collectTo(scope: ProducerScope<T>) =
        produce(SendingCollector(scope))

    override suspend fun collect(collector: FlowCollector<T>) {
        // Only OPTIONAL_CHANNEL means no buffer was asked for, so this is the only case where the
        // channel can be skipped.
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context
            // The flow's own context adds nothing new to the caller's, so emitting in place is
            // equivalent to collecting through a channel.
            if (newContext == collectContext) {
                produce(collector)
                return
            }
            // With the same dispatcher no thread hop is needed, so only the context elements are
            // switched, without a dispatch.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // SendingCollector and NopCollector are passed through unwrapped. Any other
                // collector is wrapped so its emits run back in the collector's own context.
                val safeCollector: FlowCollector<T> = when {
                    collector is SendingCollector<*> -> collector
                    collector is NopCollector -> collector
                    else -> UndispatchedContextCollector(collector, collectContext)
                }
                withContextUndispatched(newContext, safeCollector, threadContextElements(newContext)) { produce(it) }
                return
            }
        }
        // Reached for a buffered capacity or a different dispatcher; the channel-based path runs
        // produce through collectTo.
        super.collect(collector)
    }
    override fun toString(): String = "$flow -> ${super.toString()}"
}
