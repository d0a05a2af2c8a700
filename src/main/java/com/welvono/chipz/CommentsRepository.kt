package com.welvono.chipz

import com.welvono.platform.services.apis.Comments
import com.welvono.platform.services.apis.ComplaintComments
import com.welvono.platform.services.apis.ContentLikes
import com.welvono.platform.services.models.CommentContentType
import com.welvono.platform.services.models.CreateComplaintCommentDto
import com.welvono.platform.services.models.CreateCommentRequestDto
import com.welvono.platform.services.models.MentionDto
import com.welvono.platform.services.models.ReplyCommentRequestDto
import kotlinx.coroutines.withContext

class CommentsRepository(
    private val contentLikesApi: ContentLikes,
    private val commentsApi: Comments,
    private val complain: ComplaintComments
) {
    suspend fun like(id: Long): Result<Unit> {
        return withContext(f70.b) {
            runCatching {
                commentsApi.likeComment(id)
                // The explicit Unit makes the block's value Unit whatever likeComment returns, so
                // the result type stays Result<Unit>.
                Unit
            }
        }
    }

    suspend fun unlike(id: Long): Result<Unit> {
        return withContext(f70.b) {
            runCatching {
                // Unliking goes through the API's dislikeComment call.
                commentsApi.dislikeComment(id)
                Unit
            }
        }
    }

    suspend fun remove(id: Long): Result<Unit> {
        return withContext(f70.b) {
            runCatching {
                commentsApi.deleteComment(id)
                Unit
            }
        }
    }

    suspend fun complain(id: Long): Result<Unit> {
        return withContext(f70.b) {
            runCatching {
                // The complaint targets the comment id, marked with content type COMMENT.
                complain.createComplaintomment(
                    CreateComplaintCommentDto(
                        commentId = id,
                        contentType = CommentContentType.COMMENT
                    )
                )
                Unit
            }
        }
    }

    suspend fun sendComment(
        contentId: Long,
        text: String,
        mentions: List<CommentMedia>,
    ): Result<Comment> {
        return withContext(f70.b) {
            // Only Exception is caught here, while the runCatching blocks above catch any
            // Throwable, so an Error from mapping or the API call reaches the caller.
            try {
                // Mapping runs inside the try, so a failure while building the mention DTOs also
                // comes back as Result.failure.
                val mentionDtos = mentions.map { mention ->
                    MentionDto(
                        mention.nickname,
                        userId = mention.userId
                    )
                }
                val comment = commentsApi.createComment(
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
        mentions: List<CommentMedia>,
        replyTo: Long?,
    ): Result<Comment> {
        return withContext(f70.b) {
            try {
                val mentionDtos = mentions.map { mention ->
                    MentionDto(
                        mention.nickname,
                        userId = mention.userId
                    )
                }
                // replyTo is passed through as given, including null; nothing here checks it.
                val comment = commentsApi.reply(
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

}
