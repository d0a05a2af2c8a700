package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The comments sheet's comments and replies, as one list, and what can be done with them.
 */
interface CommentsDataSource {
    suspend fun comments(): Flow<List<UserComment>>

    /**
     * Opens the sheet at a content item, and at a comment and one of its replies when they are
     * given.
     */
    suspend fun loadComments(contentId: Long, parentId: Long?, afterId: Long?)

    suspend fun resend(comment: UserComment): CommentResult

    suspend fun submitComment(text: String, mentions: List<Mention>): CommentResult

    suspend fun submitEntry(reply: String, mention: List<Mention>, comment: UserComment): CommentResult

    suspend fun loadMoreReplies(comment: UserComment)

    suspend fun hideReplies(comment: UserComment)

    suspend fun onScrolled(comment: UserComment)

    /**
     * The comment whose options are open.
     */
    fun updateComment(comment: UserComment?)

    suspend fun editComment(comment: UserComment)

    suspend fun deleteComment(comment: UserComment)

    suspend fun like(comment: UserComment)

    suspend fun unlike(comment: UserComment)

    /**
     * Runs once the first page has loaded.
     */
    suspend fun prepare()

    suspend fun refresh()
}
