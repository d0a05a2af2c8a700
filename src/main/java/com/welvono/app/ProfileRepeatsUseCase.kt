package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** The profile's replies tab: its loaded replies, unpublishing one, and dropping one from the list. */
interface ProfileRepeatsUseCase {
    fun observeSnapshots(): Flow<List<RepeatShortEntity>>
    suspend fun unPublishContent(originalContentId: Long, repeatId: Long?): Result<Unit>
    suspend fun deleteRepeatsSnapshot(repeatId: Long)
}
