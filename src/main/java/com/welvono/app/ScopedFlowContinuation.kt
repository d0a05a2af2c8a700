package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Scope body that hands the scope and [collector] on to [block].
 */
internal fun scopedFlowContinuation(
    block: suspend CoroutineScope.(FlowCollector<Any?>) -> Unit,
    collector: FlowCollector<Any?>
): suspend CoroutineScope.() -> Unit = { block(this, collector) }
