/*
 * Supplies the often-searched queries as list items, and a failed result becomes an empty list.
 */
package com.welvono.app

class OftenSearchInteractor(
    private val oftenSearchRepository: OftenSearchRepository
) : ItemListProvider {

    override suspend fun fetchItems(): List<SearchQuery> =
        oftenSearchRepository.getOftenSearchList().getOrNull().orEmpty()
}
