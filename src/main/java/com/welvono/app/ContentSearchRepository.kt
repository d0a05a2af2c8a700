/*
 * Keeps the current search text in a state flow that starts empty, and builds paging sources over
 * the search API and badges repository. Setting or clearing the query writes the flow, and
 * observers read it through a read-only view.
 */
package com.welvono.app

import com.welvono.platform.services.apis.ContentSearch
import com.welvono.platform.services.apis.Users
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class ContentSearchRepository(
    usersApi: Users,
    val searchApi: ContentSearch,
    val authLocalDataSource: EditorSession,
    val badgesRepository: BadgesRepository,
) : UserSearchRepository {

    val searchQuery: MutableStateFlow<String> = MutableStateFlow("")

    override suspend fun setSearchQuery(query: String) {
        searchQuery.value = query
    }

    override fun clearSearch() {
        searchQuery.value = ""
    }

    /**
     * A state flow always holds a value, so first returns the current query at once.
     */
    override suspend fun getCurrentQuery() = searchQuery.first()

    override fun getSearchState() = searchQuery.asStateFlow()

    /**
     * Uses the query passed in, not the stored flow value.
     */
    override fun createSearch(searchQuery: String) =
        SearchThreadsPagingSource(
            searchQuery = searchQuery,
            searchApi = searchApi,
            badgesRepository = badgesRepository
        )
}
