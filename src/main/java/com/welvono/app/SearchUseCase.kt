package com.welvono.app

/** What the search screen does with the typed query. */
interface SearchUseCase {
    fun clear()

    suspend fun getLastSearch(): String

    suspend fun search(query: String)
}
