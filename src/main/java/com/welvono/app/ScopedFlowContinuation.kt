package com.welvono.app

/**
 * Scope body that hands the scope and [collector] on to [block].
 */
internal fun scopedFlowContinuation(
    block: suspend CoroutineScope2.(FlowCollector<Any?>) -> Unit,
    collector: FlowCollector<Any?>
): suspend CoroutineScope2.() -> Unit = { block(this, collector) }
