package com.welvono.app

import com.welvono.platform.services.apis.ContentSearch
import com.welvono.platform.services.apis.Users
import kotlinx.coroutines.flow.MutableStateFlow

class ContentSearchRepository(
    usersApi: Users,
    val searchApi: ContentSearch,
    val authLocalDataSource: EditorSession,
    val badgesRepository: Repository,
) : SearchRepository {

    val searchQuery: MutableStateFlow<String> = MutableStateFlow("")

    override suspend fun setSearchQuery(query: String) {
        // Setting an equal query emits nothing, as StateFlow skips equal values.
        searchQuery.value = query
    }

    override fun clearSearch() {
        searchQuery.value = ""
    }

    override suspend fun getCurrentQuery() = ho.K0(searchQuery)

    override fun getSearchState() = SearchState(searchQuery)

    /**
     * Each call builds a fresh paging source from the given query, not the stored flow value.
     */
    override fun createSearch(searchQuery: String) =
        SearchThreadsPagingSource(
            query = searchQuery,
            api = searchApi,
            badgesRepository = badgesRepository
        )
}
