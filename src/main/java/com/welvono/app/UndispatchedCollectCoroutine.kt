/*
 * Runs the producer's produce straight into the given collector, inside the caller's coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

suspend fun undispatchedCollectCoroutine(
    collector: FlowCollector<Any>,
    operator: ChannelFlowProducer<Any, Any>
) {
    operator.produce(collector)
}
