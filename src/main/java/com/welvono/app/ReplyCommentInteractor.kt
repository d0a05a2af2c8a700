package com.welvono.app

import com.welvono.chipz.CommentsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

/**
 * Loads, hides, posts, resends and removes replies, and keeps the replies snapshot and the thread
 * they belong to in sync.
 */
class ReplyCommentInteractor(
    val commentsRepository: CommentsRepository,
    val commentsSnapshot: CommentsSnapshot,
    val repliesSnapshot: RepliesSnapshot,
    val userLocal: AuthLocalDataSource,
    val commentParams: CommentParams
) : BaseCommentInteractor(commentsRepository, commentsSnapshot, repliesSnapshot),
    FeedThreadDataSource,
    CoroutineScope by CoroutineScope(Dispatchers.IO + SupervisorJob()) {

    override suspend fun loadComments(): Flow<List<UserComment>> = repliesSnapshot.state

    /**
     * Shows a thread's hidden replies again, or else loads its next page of replies.
     */
    override suspend fun handleComment(comment: UserComment) {
        val parent = threadOf(comment) ?: return
        if (repliesSnapshot.getHiddenComments(parent.internalUuid).isNotEmpty()) {
            repliesSnapshot.showComments(parent.internalUuid)
            return
        }
        val loaded = repliesSnapshot.state.value.count { it.parentInternalCommentUUID == parent.internalUuid }
        val page = CommentRepliesFetch(commentsRepository, parent.commentId, commentParams.contentId, loaded, REPLIES_PAGE_SIZE)()
        repliesSnapshot.saveComments(page.comments.map { it.copy(parentInternalCommentUUID = parent.internalUuid) })
    }

    override suspend fun removeComment(comment: UserComment) {
        val parent = threadOf(comment) ?: return
        repliesSnapshot.hideComments(parent.internalUuid)
    }

    override suspend fun clearAll() = repliesSnapshot.clearComments()

    /**
     * The reply joins the thread of the comment it answers, and shows at once while it is sent.
     */
    override suspend fun sendComment(text: String, mentions: List<Mention>, comment: UserComment): CommentResult {
        val parent = threadOf(comment) ?: return CommentResult.Failure(null)
        val reply = AppUtils.createMessage(text, mentions, userLocal, parent.commentId, parent.internalUuid)
            .copy(isSending = true)
        repliesSnapshot.add(reply)
        return resend(reply)
    }

    /**
     * On success the server copy replaces the local reply but keeps its local UUID and thread
     * links; on failure the reply stays, marked as not sent.
     */
    override suspend fun resend(comment: UserComment): CommentResult {
        repliesSnapshot.update(comment.copy(isSending = true, isSendFailure = false))
        val result = commentsRepository.sendReply(comment.message, comment.mentions, comment.parentCommentId)
        val serverReply = result.getOrElse { error ->
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
            repliesSnapshot.update(comment.copy(isSending = false, isSendFailure = true))
            return CommentResult.Failure(error)
        }
        updateParentFromServer(comment)
        repliesSnapshot.replace(
            comment,
            serverReply.copy(
                parentCommentId = comment.parentCommentId,
                parentInternalCommentUUID = comment.parentInternalCommentUUID,
                internalUuid = comment.internalUuid,
                scrollToThis = true
            )
        )
        return CommentResult.Success(serverReply.commentId)
    }

    /**
     * The reply leaves the list only after the server removed it.
     */
    override suspend fun remove(comment: UserComment) {
        commentsRepository.remove(comment.commentId).onFailure { error ->
            Logger.tag(javaClass.simpleName)
            Logger.e(error)
            return
        }
        repliesSnapshot.delete(comment)
        updateParentFromServer(comment)
    }

    /**
     * The top-level comment whose thread a comment is in, or the comment itself.
     */
    private suspend fun threadOf(comment: UserComment): UserComment? =
        comment.parentCommentId?.let { commentsSnapshot.findById(it) } ?: comment.takeIf { !it.hasParentComment() }

    private companion object {
        const val REPLIES_PAGE_SIZE = 5
    }
}
