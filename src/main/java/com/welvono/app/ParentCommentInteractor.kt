/*
 * Handles top-level comments optimistically. A new comment enters the snapshot marked as sending
 * and goes to the repository. It is then either replaced by the server's copy or changed according
 * to the failure. Removal changes the snapshots only after the repository succeeds, and the
 * initial-scroll check flags the comment named by the cursor.
 */
package com.welvono.app

import com.welvono.chipz.CommentsRepository
import com.welvono.platform.services.tools.infrastructure.ClientException
import kotlinx.coroutines.flow.Flow

/**
 * Posts, resends and removes top-level comments and keeps the comments snapshot in sync.
 */
class ParentCommentInteractor(
    val commentsRepository: CommentsRepository,
    val commentsSnapshot: CommentsSnapshot,
    val repliesSnapshot: RepliesSnapshot,
    val userLocal: AuthLocalDataSource,
    val commentParams: CommentParams
) : BaseCommentInteractor(commentsRepository, commentsSnapshot, repliesSnapshot),
    CommentUseCase {
    override suspend fun loadComments(): Flow<List<UserComment>> {
        return commentsSnapshot.state
    }

    override suspend fun resend(comment: UserComment): CommentResult {
        // Marks the comment as sending before the network call, including when a previously failed
        // comment is resent.
        commentsSnapshot.update(comment.copy(isSending = true))

        val result = commentsRepository.sendComment(
            commentParams.contentId,
            comment.message,
            comment.mentions
        )

        return result
            .exceptionOrNull()
            ?.let { error ->
                Logger.tag(javaClass.simpleName)
                Logger.e(error)

                // A 400 removes the comment and returns the error; a 403 removes it and returns no
                // error; other client codes leave the snapshot untouched and return the error.
                if (error is ClientException) {
                    when (error.statusCode) {
                        400 -> {
                            commentsSnapshot.delete(comment)
                        }

                        403 -> {
                            commentsSnapshot.delete(comment)

                            return CommentResult.Failure(null)
                        }
                    }

                    CommentResult.Failure(error)
                } else {
                    // Errors that are not ClientException keep the comment in place, flagged as
                    // failed and marked to be scrolled to.
                    commentsSnapshot.update(
                        comment.copy(
                            isSending = false,
                            isSendFailure = true,
                            scrollToThis = true
                        )
                    )

                    CommentResult.Failure(null)
                }
            } ?: run {
            val serverComment = result.getOrThrow()

            updateParentFromServer(comment)

            // The server copy replaces the local entry but keeps the local parent links and
            // internalUuid, so the snapshot entry keeps its local identity.
            commentsSnapshot.replace(
                comment,
                serverComment.copy(
                    parentCommentId = comment.parentCommentId,
                    parentInternalCommentUUID = comment.parentInternalCommentUUID,
                    internalUuid = comment.internalUuid,
                    scrollToThis = true
                )
            )

            CommentResult.Success(serverComment.commentId)
        }
    }

    override suspend fun postComment(message: String, mentions: List<Mention>): CommentResult {
        val userComment = AppUtils.createMessage(
            message = message,
            mentions = mentions,
            userLocalDataSource = userLocal,
            parentCommentId = null,
            parentInternalCommentId = null
        ).copy(isSending = true)

        // Added before sending so it appears at once; resend then performs the request and settles
        // the entry.
        commentsSnapshot.add(userComment)

        return resend(userComment)
    }

    override suspend fun remove(comment: UserComment) {
        commentsRepository.remove(comment.commentId)
            .exceptionOrNull()
            ?.let {
                Logger.tag(javaClass.simpleName)
                Logger.e(it)
            } ?: run {
            // On success the replies tied to the comment's internalUuid are removed first, then
            // the comment; a failure is only logged and leaves both snapshots unchanged.
            repliesSnapshot.removeByParentId(comment.internalUuid)
            commentsSnapshot.delete(comment)
        }
    }

    override suspend fun needInitialScroll() {
        val commentId = commentParams.cursor ?: return
        val comment = commentsSnapshot.findById(commentId) ?: return

        // No scroll is flagged when afterId is set, nor when the cursor is null or the comment is
        // not in the snapshot.
        if (commentParams.afterId != null) {
            return
        }

        commentsSnapshot.update(
            comment.copy(scrollToThis = true)
        )
    }
}
