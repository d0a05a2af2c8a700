/*
 * Suspends until the flow completes, handing each value to FlowCollector2.INSTANCE.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

suspend fun collectFlow(flow: Flow<Any?>) {
    return flow.collect(FlowCollector2.INSTANCE)
}
