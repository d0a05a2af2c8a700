package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * What the topical tab asks of its interactor: the sections, the feed widgets and the feed config
 * id.
 */
interface TopicalFeedInteractorContract {

    suspend fun getTopicalFeedSectionsFlow(): Flow<Result<List<TopicalSectionEntity>>>

    fun getSnapshotFlow(source: String): FeedThreadsFlow

    suspend fun getConfigId(): String
}
