package com.welvono.app

import androidx.paging.Pager
import androidx.paging.PagingConfig
import kotlinx.coroutines.flow.FlowCollector

class  SearchThreadsFlowCollector(
    private val collector: FlowCollector<Pager<Int, ThreadsShortEntity>>,
    private val mapper: UserSearchRepository
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A fresh Pager per query; the factory lambda captures this query string.
        val search = Pager(PagingConfig(pageSize = 20)) {
            mapper.createSearch(value)
        }
        collector.emit(search)
    }
}
