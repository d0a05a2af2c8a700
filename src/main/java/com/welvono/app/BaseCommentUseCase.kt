package com.welvono.app

/**
 * What can be done to a single comment or reply.
 */
interface BaseCommentUseCase {
    suspend fun complain(comment: UserComment)

    suspend fun like(comment: UserComment)

    suspend fun unlike(comment: UserComment)

    /**
     * Clears the comment's scroll mark once the list has scrolled to it.
     */
    suspend fun resetScroll(comment: UserComment)

    suspend fun remove(comment: UserComment)
}
