package com.welvono.app

/**
 * The mention list's paging commands for a query: storeEntry loads its first page of users,
 * removeEntry the next one.
 */
interface MentionUsersPagingCommandUseCase {
    suspend fun removeEntry(loadType: String)

    suspend fun storeEntry(loadType: String)
}
