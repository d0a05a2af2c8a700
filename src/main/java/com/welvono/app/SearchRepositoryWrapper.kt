package com.welvono.app

/**
 * Forwards each SearchUseCase call to the shared search query in searchRepository.
 */
class SearchRepositoryWrapper(
    val searchRepository: UserSearchRepository,
) : SearchUseCase {
    override fun clear() {
        searchRepository.clearSearch()
    }

    override suspend fun getLastSearch(): String = searchRepository.getCurrentQuery()

    override suspend fun search(query: String) {
        searchRepository.setSearchQuery(query)
    }
}
