package com.welvono.app

import com.welvono.chipz.CommentsRepository
import com.welvono.platform.services.apis.Comments

class CommentRepliesFetch(
    private val repository: CommentsRepository,
    private val parentId: Long?,
    private val threadId: Long,
    private val offset: Int,
    private val limit: Int
) {

    suspend operator fun invoke(): CommentsPage {
        val response = repository.comments.getCommentsByContent(
            threadId,
            offset,
            limit,
            Comments.Sorting_getCommentsByContent.ESNASC,
            Comments.SortBy_getCommentsByContent.ESNcreatedAt,
            parentId?.takeIf { it != 0L }
        )

        // A missing content list gives an empty page, and a missing total or offset becomes 0.
        // Replies carry their parent, which the server's comment does not.
        val comments = response.content?.map { it.toComment().copy(parentCommentId = parentId) } ?: emptyList()
        val offset = response.offset ?: 0
        return CommentsPage(
            comments = comments,
            startOffset = offset,
            endOffset = offset + comments.size
        )
    }
}
