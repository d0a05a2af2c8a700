/*
 * Fetches one comment by id from the repository's comments source and maps it to a Comment.
 */
package com.welvono.app

import com.welvono.chipz.CommentsRepository

class GetCommentAction(
    private val repository: CommentsRepository,
    private val commentId: Long
) {
    suspend fun execute() = repository.comments.getCommentById(commentId).toComment()
}
