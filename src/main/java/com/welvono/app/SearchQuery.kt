/*
 * A sealed search query with three data-class variants, each carrying its search string.
 */
package com.welvono.app

sealed class SearchQuery(
    open val searchString: String,
) {
    data class Topic(override val searchString: String) : SearchQuery(searchString)
    data class HashTag(override val searchString: String) : SearchQuery(searchString)
    data class User(override val searchString: String) : SearchQuery(searchString)
}
