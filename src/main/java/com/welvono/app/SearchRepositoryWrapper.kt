package com.welvono.app

/**
 * Forwards each SearchUseCase call unchanged to searchRepository.
 */
class SearchRepositoryWrapper(
    val searchRepository: SearchRepository,
) : SearchUseCase {
    override fun clearSearch() {
        searchRepository.clearSearch()
    }

    override suspend fun loadSearchResults(): Any? = searchRepository.loadSearchResults()

    override suspend fun addRecentQuery(query: String) {
        searchRepository.addRecentQuery(query)
    }
}
