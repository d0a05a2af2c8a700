/*
 * Wraps the remote comment endpoints in suspend calls that switch to Dispatchers.IO and report
 * failure through Result rather than by throwing. Liking, unliking, deleting and complaining drop
 * the response and yield Result<Unit>, while creating a comment or reply maps the returned entity
 * to UserComment. Position lookups share one helper that pulls successive pages of SCAN_PAGE items
 * until the id appears or a short page ends the list.
 */
package com.welvono.chipz

import com.welvono.app.CommentRepliesFetch
import com.welvono.app.CommentsPage
import com.welvono.app.Mention
import com.welvono.app.getComments
import com.welvono.app.UserComment
import com.welvono.app.toComment
import com.welvono.platform.services.apis.Comments
import com.welvono.platform.services.apis.ComplaintComments
import com.welvono.platform.services.apis.ContentLikes
import com.welvono.platform.services.models.CommentContentType
import com.welvono.platform.services.models.CreateComplaintCommentDto
import com.welvono.platform.services.models.CreateCommentRequestDto
import com.welvono.platform.services.models.MentionDto
import com.welvono.platform.services.models.ReplyCommentRequestDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentsRepository(
    val contentLikes: ContentLikes,
    val comments: Comments,
    private val complain: ComplaintComments
) {
    suspend fun like(id: Long): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                comments.likeComment(id)
                // The API result is discarded so the call maps onto Result<Unit>, and runCatching
                // turns any thrown error into a failure.
                Unit
            }
        }
    }

    suspend fun unlike(id: Long): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                comments.dislikeComment(id)
                Unit
            }
        }
    }

    suspend fun remove(id: Long): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                comments.deleteComment(id)
                Unit
            }
        }
    }

    suspend fun complain(id: Long): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // The complaint is always filed with CommentContentType.COMMENT.
                complain.createComplaintomment(
                    CreateComplaintCommentDto(
                        commentId = id,
                        commentType = CommentContentType.COMMENT
                    )
                )
                Unit
            }
        }
    }

    suspend fun sendComment(
        contentId: Long,
        text: String,
        mentions: List<Mention>,
    ): Result<UserComment> {
        return withContext(Dispatchers.IO) {
            // Errors from createComment and from toComment both land in this catch and come back
            // as Result.failure.
            try {
                // Each Mention becomes a MentionDto with its nickname and userId; an empty list
                // sends no mentions.
                val mentionDtos = mentions.map { mention ->
                    MentionDto(
                        mention.nickname,
                        userId = mention.userId
                    )
                }
                val comment = comments.createComment(
                    CreateCommentRequestDto(text, contentId, mentionDtos)
                )
                Result.success(comment.toComment())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    suspend fun sendReply(
        text: String,
        mentions: List<Mention>,
        replyTo: Long?,
    ): Result<UserComment> {
        return withContext(Dispatchers.IO) {
            try {
                val mentionDtos = mentions.map { mention ->
                    MentionDto(
                        mention.nickname,
                        userId = mention.userId
                    )
                }
                // replyTo is passed through unchanged, so a null parent id reaches the request as
                // null.
                val comment = comments.reply(
                    ReplyCommentRequestDto(
                        replyTo,
                        mentionDtos,
                        text
                    )
                )
                Result.success(comment.toComment())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Where a top-level comment of a content item stands in its list, newest first. The list is
     * read page by page until the comment is found; a comment not found gives an empty page at 0.
     */
    suspend fun getCommentPage(commentId: Long, contentId: Long, limit: Int, offset: Int): CommentsPage =
        findPage(commentId, offset) { from -> getComments(this, null, contentId, from, SCAN_PAGE).comments }

    /**
     * Where a reply stands in its thread, oldest first, found the same way.
     */
    suspend fun getReplyPage(replyId: Long, parentId: Long, contentId: Long, limit: Int, offset: Int): CommentsPage =
        findPage(replyId, offset) { from -> CommentRepliesFetch(this, parentId, contentId, from, SCAN_PAGE)().comments }

    private suspend fun findPage(id: Long, start: Int, page: suspend (Int) -> List<UserComment>): CommentsPage {
        // Scanning begins at the caller's offset, so items before it are never examined.
        var from = start
        while (true) {
            val comments = page(from)
            val index = comments.indexOfFirst { it.commentId == id }
            if (index >= 0) {
                // The absolute position is from plus the index and fills both position fields. For
                // example, with start 0, a full first page of 50 without the id and then the id at
                // index 12 of the next page, the result is 62.
                return CommentsPage(listOf(comments[index]), (from + index).toLong(), (from + index).toLong())
            }
            // A page shorter than SCAN_PAGE is taken as the last one. When the list length is an
            // exact multiple of 50, one extra fetch returns an empty page and ends the loop.
            if (comments.size < SCAN_PAGE) return CommentsPage(emptyList(), 0, 0)
            from += comments.size
        }
    }

    private companion object {
        /**
         * The fetch size for scanning, which findPage also uses as its end-of-list test.
         */
        const val SCAN_PAGE = 50
    }
}
