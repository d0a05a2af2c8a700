package com.welvono.app

import androidx.paging.Pager
import kotlinx.coroutines.flow.Flow

/** The threads found for the search query: a new pager each time the query changes. */
interface SearchResultUseCase {
    fun observeSearchResults(): Flow<Pager<Int, ThreadsShortEntity>>
}
