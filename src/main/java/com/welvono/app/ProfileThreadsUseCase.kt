package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** The profile's threads tab: its loaded threads, and unpublishing one. */
interface ProfileThreadsUseCase {
    fun getThreadsPagingData(): Flow<List<ProfileBookmark>>
    suspend fun unPublishContent(threadId: Long): Result<Unit>
}
