/*
 * Forwards only strings that are neither null nor empty to a downstream collector.
 */
package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

internal class NonBlankStringCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A string of only spaces is not empty and so still passes through.
        if (!value.isNullOrEmpty()) {
            downstream.emit(value)
        }
    }
}
