/*
 * Builds one flat display list from top-level comments and their loaded replies, and sends each
 * user action to the matching use case. comments() combines both source flows and lists parents
 * newest-first, each followed by its own replies oldest-first. It also sets paging flags on each
 * parent and on its last reply. Actions go through dispatch, which chooses replyUseCase for
 * comments that have a parent and commentUseCase for all others. loadComments, onScrolled and
 * updateComment write to the shared commentParams object.
 */
package com.welvono.app

import com.welvono.chipz.CommentsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

class CommentInteractor(
    private val commentsRepository: CommentsRepository,
    private val commentUseCase: CommentUseCase,
    private val replyUseCase: FeedThreadDataSource,
    private val commentParams: CommentParams,
) : CommentsDataSource {
    // Orders by comment id, descending.
    class ReplyComparatorDesc : Comparator<UserComment> {
        override fun compare(o1: UserComment, o2: UserComment): Int {
            return compareValues(o2.commentId, o1.commentId)
        }
    }

    // Orders by comment id, ascending.
    class ReplyComparatorAsc : Comparator<UserComment> {
        override fun compare(o1: UserComment, o2: UserComment): Int {
            return compareValues(o1.commentId, o2.commentId)
        }
    }

    /**
     * Runs again whenever either source emits. The debounce(300) lets only the newest list through
     * when several emissions come within 300 ms of each other.
     */
    override suspend fun comments(): Flow<List<UserComment>> =
        combine(
            commentUseCase.loadComments(),
            replyUseCase.loadComments(),
            { comments, replies ->
                Logger.tagAll(javaClass.simpleName)
                Logger.debug("comments flow")
                val outputList = ArrayList<UserComment>()
                // If an exception is thrown while the list is built, it is logged and the list
                // built so far is still emitted.
                try {
                    comments.sortedWith(ReplyComparatorDesc()).forEach { comment ->
                        var currentReplies: MutableList<UserComment> =
                            replies
                                .filter { it.parentCommentId == comment.commentId }
                                .toMutableList()
                        // Example: replyCount 8 with 3 loaded replies gives remainingReplyCount 5
                        // and showMore true. showHide becomes true only once 5 or more replies are
                        // loaded.
                        val hasMoreLaterReplies = comment.replyCount > currentReplies.size
                        val hasMoreReplies = currentReplies.size >= 5
                        outputList.add(
                            comment.copy(
                                showHide = hasMoreReplies,
                                remainingReplyCount = comment.replyCount - currentReplies.size,
                                showMore = hasMoreLaterReplies,
                            ),
                        )
                        if (currentReplies.isNotEmpty()) {
                            // Clears the paging flags that each reply may carry from its source,
                            // so only the last reply's flags are set below.
                            currentReplies =
                                currentReplies
                                    .sortedWith(ReplyComparatorAsc())
                                    .map { reply ->
                                        reply.copy(
                                            showHide = false,
                                            remainingReplyCount = 0,
                                            showMore = false,
                                        )
                                    }.toMutableList()
                            // Mapping keeps the list size, so the remaining count here equals the
                            // parent's. For example, 8 replies in total with 3 loaded gives index
                            // 2 a remaining count of 5.
                            val last = currentReplies.size - 1
                            // The last reply of a thread carries the thread's paging state.
                            val lastHasMoreLaterReplies = comment.replyCount > currentReplies.size
                            currentReplies[last] =
                                currentReplies[last].copy(
                                    showHide = true,
                                    remainingReplyCount = comment.replyCount - currentReplies.size,
                                    showMore = lastHasMoreLaterReplies,
                                )
                        }
                        outputList.addAll(currentReplies)
                    }
                    Logger.tagAll(javaClass.simpleName)
                    Logger.debug("allComments(), outputList = $outputList")
                } catch (e: Exception) {
                    Logger.tagAll(javaClass.simpleName)
                    Logger.error(e)
                }
                // The list is emitted even when it is empty or was cut short by an exception.
                outputList
            },
        ).debounce(300)

    override suspend fun loadMoreReplies(comment: UserComment) {
        replyUseCase.handleComment(comment)
    }

    override suspend fun hideReplies(comment: UserComment) {
        replyUseCase.removeComment(comment)
    }

    override suspend fun unlike(comment: UserComment) {
        dispatch(comment) { it.unlike(comment) }
    }

    override suspend fun onScrolled(comment: UserComment) {
        dispatch(comment) { it.resetScroll(comment) }
        // Clears the reply cursor and afterId after the scroll reset, so a later load starts
        // without a reply anchor.
        commentParams.cursor = null
        commentParams.afterId = null
    }

    override suspend fun editComment(comment: UserComment) {
        dispatch(comment) { it.complain(comment) }
    }

    override suspend fun loadComments(
        contentId: Long,
        parentId: Long?,
        afterId: Long?,
    ) {
        // contentId is always stored. A null parentId ends the method here, with no page lookups.
        commentParams.contentId = contentId
        parentId?.let {
            // A parentId of zero or below returns before any repository call.
            if (it <= 0) return
            val commentPage = commentsRepository.getCommentPage(it, contentId, 1, 0)
            // The parent's position comes from a lookup with arguments 1 and 0. Its endOffset
            // becomes the offset.
            commentParams.offset = commentPage.endOffset.toInt()
            commentParams.cursor = parentId
            afterId?.let {
                // An afterId of zero or below returns here, after the parent's offset and cursor
                // are already set.
                if (it <= 0L) return
                val replyPage = commentsRepository.getReplyPage(it, parentId, contentId, 1, 0)
                // Points one past the reply's end offset; for example, an endOffset of 14 gives a
                // nextOffset of 15.
                commentParams.nextOffset = replyPage.endOffset.toInt() + 1
                commentParams.cursor = parentId
                commentParams.afterId = afterId
            }
            return
        }
    }

    override suspend fun submitEntry(
        reply: String,
        mention: List<Mention>,
        comment: UserComment,
    ) = replyUseCase.sendComment(reply, mention, comment)

    override fun updateComment(comment: UserComment?) {
        commentParams.comment = comment
    }

    /**
     * Chooses the use case with the same parent test as dispatch, but also returns the
     * CommentResult.
     */
    override suspend fun resend(comment: UserComment): CommentResult =
        if (comment.hasParentComment()) {
            replyUseCase.resend(comment)
        } else {
            commentUseCase.resend(comment)
        }

    override suspend fun like(comment: UserComment) {
        dispatch(comment) { it.like(comment) }
    }

    override suspend fun submitComment(
        text: String,
        mentions: List<Mention>,
    ) = commentUseCase.postComment(text, mentions)

    override suspend fun deleteComment(comment: UserComment) {
        dispatch(comment) { it.remove(comment) }
    }

    override suspend fun prepare() {
        Logger.tagAll(javaClass.simpleName)
        Logger.debug("autoLoadReplies")
        // Clears the state held by the reply use case before a new session.
        replyUseCase.clearAll()
    }

    override suspend fun refresh() {
        commentUseCase.needInitialScroll()
    }

    /**
     * Calls block on replyUseCase when the comment has a parent and on commentUseCase otherwise.
     * The block's result of type T is dropped, so the method returns Unit.
     */
    suspend fun <T> dispatch(
        comment: UserComment,
        block: suspend (BaseCommentUseCase) -> T,
    ) {
        block(
            if (comment.hasParentComment()) {
                replyUseCase
            } else {
                commentUseCase
            },
        )
    }
}
