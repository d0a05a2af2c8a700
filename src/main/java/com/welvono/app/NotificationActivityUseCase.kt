package com.welvono.app

/**
 * The loaded notifications of the activity screen: reload from the first page, load the next
 * page, and whether any loaded one is new.
 */
interface NotificationActivityUseCase {
    suspend fun hasNextSuspend()

    suspend fun receiveSuspend()

    suspend fun hasNew(): Boolean

    fun getPagingSource(): NotificationPagingSource
}
