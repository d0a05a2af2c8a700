/*
 * Builds a transform-latest operator on the coroutines library's channel-flow machinery: produce
 * collects upstream through TransformLatestCollector, which launches one transform job per value
 * and cancels the previous one first. The job reference is created fresh for each produce call, so
 * separate collections never cancel each other's transforms.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class

ChannelFlowTransformLatest<T, R>(
    @JvmField
    val transform: suspend FlowCollector<R>.(value: T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowProducer<T, R>(flow, context, capacity, onBufferOverflow) {
    override fun

    // Returns a copy with the same transform and upstream but the given context, capacity and
    // overflow policy.
    create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<R> =
        ChannelFlowTransformLatest(transform, flow, context, capacity, onBufferOverflow)

    override suspend fun

    produce(collector: FlowCollector<R>) {
        // Launched transforms are children of this scope, so produce returns only after the last
        // one finishes.
        coroutineScope {
            var previousFlow = MutableStateRef<Job?>()
            flow.collect(TransformLatestCollector(previousFlow, this, this@ChannelFlowTransformLatest, collector))
        }
    }

}
