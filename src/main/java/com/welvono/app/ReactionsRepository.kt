package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Likes on the server and in the feed database: each change is sent first, then stored, then told
 * to the collectors of [getLikeFlow].
 */
interface ReactionsRepository {
    fun getLikeFlow(): MutableSharedFlow<PageRange>

    suspend fun sendLike(reactionId: Long, contentId: Long): Result<Unit>

    suspend fun deleteLike(reactionId: Long, contentId: Long): Result<Unit>
}
