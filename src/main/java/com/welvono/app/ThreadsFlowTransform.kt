/*
 * Relays each list of feed threads from the source flow to a downstream collector unchanged,
 * pausing 50 ms after every emit, so the source cannot produce its next list until that pause
 * ends.
 */
package com.welvono.app

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThreadsFlowTransform(private val flow: Flow<List<FeedThreadUiModel>>) {

    suspend fun transform(collector: FlowCollector<List<FeedThreadUiModel>>) {
        flow.collect(ThreadsCollector(collector))
    }

    class ThreadsCollector(private val collector: FlowCollector<List<FeedThreadUiModel>>) :
        FlowCollector<List<FeedThreadUiModel>> {
        override suspend fun emit(value: List<FeedThreadUiModel>) {
            collector.emit(value)
            delay(50)
        }
    }
}
