/*
 * Handles user actions on comments by changing a local comment list and calling the repository.
 * Top-level comments live in the comments snapshot and replies in the replies snapshot, and
 * selectRepository picks one by whether the comment has a parent. Like and unlike write the
 * changed comment locally before the server call, and write the original back if that call fails.
 * updateParentFromServer finds a comment's top-level entry, reloads it through the repository and
 * replaces it while keeping its local identifiers.
 */
package com.welvono.app

import com.welvono.chipz.CommentsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseCommentInteractor(
    commentsRepository: CommentsRepository,
    commentsSnapshot: CommentsSnapshot,
    repliesSnapshot: RepliesSnapshot
) : BaseCommentUseCase {
    @JvmField val repository = commentsRepository
    @JvmField val snapshot = commentsSnapshot
    @JvmField val replies = repliesSnapshot

    override suspend fun complain(comment: UserComment) {
        with(comment) {
            fetchCommentImpl(comment = this)
        }
    }

    override suspend fun like(comment: UserComment) {
        with(comment) { applyLike(comment = this) }
    }

    override suspend fun unlike(comment: UserComment) {
        with(comment) { applyUnlike(comment = this) }
    }

    override suspend fun resetScroll(comment: UserComment) {
        with(comment) { saveCommentLocally(comment = this) }
    }

    /**
     * Sends the complaint by id only. A failure is logged under the subclass's simple name and not
     * rethrown, so callers never see an error and no local state changes.
     */
    private suspend fun fetchCommentImpl(comment: UserComment) {
        repository.complain(comment.commentId)
            .onFailure { exception ->
                Logger4.forest.tagAll(javaClass.simpleName)
                Logger4.forest.error(exception)
            }
    }

    private suspend fun applyLike(comment: UserComment) {
        // An already liked comment is left alone, so a repeated like neither sends a second
        // request nor counts twice.
        if (!comment.isLiked) {
            with(comment) {
                selectRepository(comment)
                    .update(
                        copy(
                            likeCount = likeCount + 1,
                            isLiked = true
                        )
                    )
            }
            comment.commentId.let { repository.like(it) }
                .onFailure { exception ->
                    Logger4.forest.tagAll(javaClass.simpleName)
                    Logger4.forest.error(exception)
                    // Revert the optimistic update
                    with(comment) {
                        // this is the comment as it was before the copy, so its count and liked
                        // flag go back to their earlier values.
                        selectRepository(comment)
                            .update(this)
                    }
                }
        }
    }

    private suspend fun applyUnlike(comment: UserComment) {
        if (comment.isLiked) {
            with(comment) {
                // The count cannot go below zero. A comment marked liked with likeCount 0 stays at
                // 0, not -1.
                selectRepository(comment)
                    .update(
                        copy(
                            likeCount = kotlin.math.max(
                                a = 0,
                                b = likeCount - 1
                            ),
                            isLiked = false
                        )
                    )
            }
            comment.commentId.let { repository.unlike(it) }
                .onFailure { exception ->
                    Logger4.forest.tagAll(javaClass.simpleName)
                    Logger4.forest.error(exception)
                    // Revert the optimistic update
                    with(comment) {
                        selectRepository(comment)
                            .update(this)
                    }
                }
        }
    }

    private suspend fun saveCommentLocally(comment: UserComment) {
        // The stored entry is reloaded by internalUuid, and that entry picks the list it is
        // written back to, so only scrollToThis changes.
        with(comment) {
            selectRepository(comment)
                .fetch(comment.internalUuid)
        }.let { entry ->
            selectRepository(entry)
                .update(entry.copy(scrollToThis = false))
        }
    }

    suspend fun requestUpdate(comment: UserComment): UserComment {
        with(comment) {
            // A reply resolves to its top-level parent, and the lookup always goes to the comments
            // snapshot.
            if (hasParentComment()) parentInternalCommentUUID!!
            else internalUuid
        }.let { entry -> return snapshot.fetch(entry)
        }
    }

    fun selectRepository(comment: UserComment): CommentListSink {
        return if (!comment.hasParentComment()) snapshot else replies
    }

    suspend fun updateParentFromServer(comment: UserComment) {
        // Any failure in the lookup, the network call or the replace is swallowed, and the
        // snapshot is left as it was.
        kotlin.runCatching {
            with(comment) { requestUpdate(comment = this) }.let { result ->
                withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher. The server copy then takes both local UUIDs from
                    // the snapshot entry, so the replacement keeps the stored identifiers.
                    GetCommentAction(
                        repository = repository,
                        commentId = result.commentId
                    ).execute()
                }.let { comment ->
                    comment.copy(
                        parentInternalCommentUUID = result.parentInternalCommentUUID,
                        internalUuid = result.internalUuid
                    )
                }.let { mappedComment ->
                    snapshot.replace(
                        result,
                        mappedComment
                    )
                }
            }
        }
    }
}
