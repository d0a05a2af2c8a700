package com.welvono.app

import com.welvono.platform.services.apis.SearchSuggests

/**
 * The often-searched queries the search screen suggests. A suggestion that starts with "#" is a
 * hashtag, one that starts with "@" a user, any other a thread search.
 */
class OftenSearchRepository(private val searchSuggestsApi: SearchSuggests) {

    suspend fun getOftenSearchList(): Result<List<SearchQuery>> = runCatching {
        searchSuggestsApi.getSearchSuggests().content.orEmpty().mapNotNull { it.text }.map {
            when {
                it.startsWith("#") -> SearchQuery.HashTag(it.removePrefix("#"))
                it.startsWith("@") -> SearchQuery.User(it.removePrefix("@"))
                else -> SearchQuery.Topic(it)
            }
        }
    }
}
