package com.welvono.app

/**
 * Sends paging commands to a list's processor (PagingCommandDispatcher2).
 */
interface PagingDispatcher {
    suspend fun append()

    suspend fun refresh()
}
