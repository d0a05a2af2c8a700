package com.welvono.app

/** The threads search over the shared search query. */
class SearchSuggestsRepository(private val searchRepository: UserSearchRepository) : SearchResultUseCase {
    override fun observeSearchResults() = SearchThreadsFlow(searchRepository.getSearchState(), searchRepository)
}
