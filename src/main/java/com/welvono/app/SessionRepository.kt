/*
 * Declares a feed session's data calls: suspending cache clear, refresh, item delete and profile
 * fetch, plus a stream of current-item UI models.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

interface SessionRepository {

    suspend fun clearCache()

    suspend fun refresh()

    suspend fun deleteItem(itemId: String)

    suspend fun fetchProfile(): FeedEntity?

    fun openStream(
        currentItemId: String,
        feedType: FeedType,
        contentId: String?,
        tag: String?,
        isForward: Boolean,
        limit: Int,
    ): Flow<FeedCurrentUiModel>
}
