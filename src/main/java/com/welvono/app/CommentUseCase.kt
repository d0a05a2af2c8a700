package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The top-level comments of the open sheet.
 */
interface CommentUseCase : BaseCommentUseCase {
    suspend fun loadComments(): Flow<List<UserComment>>

    suspend fun resend(comment: UserComment): CommentResult

    suspend fun postComment(message: String, mentions: List<Mention>): CommentResult

    /**
     * Marks the comment the sheet was opened at, so the list scrolls to it.
     */
    suspend fun needInitialScroll()
}
