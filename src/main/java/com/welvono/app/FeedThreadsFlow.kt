package com.welvono.app

import com.welvono.app.ChipzSnapshotDto as TopicalMainThread
import com.welvono.app.TopicalFeedInteractor as TopicalFeedInteractorImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Each collect starts a fresh collection of source; nothing is cached between collectors.
 */
class FeedThreadsFlow(
    private val source: Flow<List<TopicalMainThread>>,
    private val mapper: TopicalFeedInteractorImpl
) : Flow<List<TopicalWidgetEntity>> {

    override suspend fun collect(collector: FlowCollector<List<TopicalWidgetEntity>>) {
        val mapCollector = TopicalFeedMapCollector(collector, mapper)
        source.collect(mapCollector)
    }

    class TopicalFeedMapCollector(
        private val collector: FlowCollector<List<TopicalWidgetEntity>>,
        private val interactor: TopicalFeedInteractorImpl
    ) : FlowCollector<List<TopicalMainThread>> {
        /**
         * Mapping runs on Dispatchers.IO, but emit happens back in the collector's context.
         * Threads whose video is not stored are dropped; an empty list emits an empty list.
         */
        override suspend fun emit(value: List<TopicalMainThread>) {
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
