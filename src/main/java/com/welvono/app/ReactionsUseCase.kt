package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * Likes of contents: the changes as they happen, and the like or unlike of one content.
 */
interface ReactionsUseCase {
    fun pages(): Flow<PageRange>

    suspend fun changeLike(contentId: Long, reactionId: Long, like: Boolean): Result<Unit>
}
