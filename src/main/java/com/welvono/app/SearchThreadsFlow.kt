/*
 * Turns each upstream query into its own Pager via SearchThreadsFlowCollector; work starts only
 * when collected, once per collection.
 */
package com.welvono.app

import androidx.paging.Pager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchThreadsFlow(private val upstream: Flow<String>, private val mapper: UserSearchRepository) :
    Flow<Pager<Int, ThreadsShortEntity>> {

    override suspend fun collect(collector: FlowCollector<Pager<Int, ThreadsShortEntity>>) {
        upstream.collect(SearchThreadsFlowCollector(collector, mapper))
    }

}
