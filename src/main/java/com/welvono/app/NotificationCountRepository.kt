package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The count of unread notifications behind the activity tab's badge: each fetched count is
 * emitted, count gives the pause between polls in milliseconds.
 */
interface NotificationCountRepository {
    fun observeCount(): Flow<Long>

    suspend fun refreshCount(): Result<*>

    fun count(): Long

    /**
     * The last fetched count, fetched first when there is none yet.
     */
    suspend fun refresh(): Long

    suspend fun markAsViewed(ids: List<Long>)
}
