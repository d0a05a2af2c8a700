package com.welvono.chipz

import com.welvono.app.Mention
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
                // The explicit Unit makes the block's value Unit whatever likeComment returns, so
                // the result type stays Result<Unit>.
                Unit
            }
        }
    }

    suspend fun unlike(id: Long): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Unliking goes through the API's dislikeComment call.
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
                // The complaint targets the comment id, marked with content type COMMENT.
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
                // replyTo is passed through as given, including null; nothing here checks it.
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

}
