package com.welvono.app

import androidx.paging.PagingSource
import kotlinx.coroutines.flow.StateFlow

/**
 * The query typed on the search screen, shared by its users, threads and tags tabs; each tab
 * searches again when it changes.
 */
interface UserSearchRepository {
    suspend fun setSearchQuery(query: String)

    fun clearSearch()

    suspend fun getCurrentQuery(): String

    fun getSearchState(): StateFlow<String>

    /** A paging source of the threads whose description matches [searchQuery]. */
    fun createSearch(searchQuery: String): PagingSource<Int, ThreadsShortEntity>
}
