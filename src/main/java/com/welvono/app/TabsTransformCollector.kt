/*
 * Collects a nullable string flow into a collector that receives only non-null, non-empty values.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TabsTransformCollector(
    private val sourceFlow: Flow<String?>,
) {
    /**
     * Suspends until sourceFlow completes, because the wrapper passes each value on inline.
     */
    suspend fun collectInto(widgetCollector: FlowCollector<String>) {
        sourceFlow.collect(NonBlankStringCollector(widgetCollector))
    }
}
