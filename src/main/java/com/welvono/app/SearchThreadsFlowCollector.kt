package com.welvono.app

import androidx.paging.Pager
import androidx.paging.PagingConfig
import kotlinx.coroutines.flow.FlowCollector

class  SearchThreadsFlowCollector(
    private val collector: FlowCollector<Pager<Int, ThreadsShortEntity>>,
    private val mapper: SearchThreadsMapper
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A fresh Pager per query with the default PagingConfig; the factory lambda captures this
        // query string.
        val search = Pager(PagingConfig()) {
            SearchThreadsPagingSourceFactory(mapper, value)
        }
        collector.emit(search)
    }
}
