package com.welvono.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Each collect starts a fresh collection of source; nothing is cached between collectors.
 */
class FeedThreadsFlow(
    private val source: Flow<List<ChipzSnapshotDto>>,
    private val mapper: TopicalFeedInteractor
) : Flow<List<TopicalWidgetEntity>> {

    override suspend fun collect(collector: FlowCollector<List<TopicalWidgetEntity>>) {
        val mapCollector = TopicalFeedMapCollector(collector, mapper)
        source.collect(mapCollector)
    }

    class TopicalFeedMapCollector(
        private val collector: FlowCollector<List<TopicalWidgetEntity>>,
        private val interactor: TopicalFeedInteractor
    ) : FlowCollector<List<ChipzSnapshotDto>> {
        /**
         * Mapping runs on Dispatchers.IO, but emit happens back in the collector's context.
         * Threads whose video is not stored are dropped; an empty list emits an empty list.
         */
        override suspend fun emit(value: List<ChipzSnapshotDto>) {
            collector.emit(
                withContext(
                    Dispatchers.IO
                ) {
                    // Each thread becomes the widget of the video it shows, read from the feed
                    // database, with its author's badges.
                    NewFeedThreadsFlowCollector(value, interactor)()
                }
            )
        }
    }
}
