/*
 * Keeps one shared flow of PageInfo for each source key, created on the first flowFor call; emit
 * delivers only to sources whose flow already exists and drops the value otherwise.
 */
package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

class EventFlowRegistry : EventFlowSource {
    private val flows = mutableMapOf<String, MutableSharedFlow<PageInfo?>>()

    override suspend fun emit(
        source: String,
        subPageInfo: PageInfo?,
    ) {
        flows[source]?.emit(subPageInfo)
    }

    override fun flowFor(source: String): MutableSharedFlow<PageInfo?> {
        return flows[source] ?: (MutableSharedFlow<PageInfo?>().also {
            flows[source] = it
        })
    }
}
