/*
 * Builds a comment interactor from five injected providers. Kind 0 yields a
 * ParentCommentInteractor and any other kind a ReplyCommentInteractor, and both get the same five
 * dependencies.
 */
package com.welvono.app

import com.welvono.chipz.CommentsRepository

import dagger.internal.Factory
import javax.inject.Provider

class CommentsProvider(
    val module: Any,
    val commentsRepositoryProvider: Provider<Any>,
    val commentsSnapshotRepositoryProvider: Provider<Any>,
    val commentRepliesSnapshotRepositoryProvider: Provider<Any>,
    val userLocalDataSourceProvider: Provider<Any>,
    val commentParamsSnapshotProvider: Provider<Any>,
    val kind: Int
) : Factory<Any> {
    /**
     * All five providers are read and cast on each call, whatever the kind. A provider returning
     * an unexpected type throws ClassCastException before any interactor is built.
     */
    override fun get(): Any {
        val commentsRepository = commentsRepositoryProvider.get() as CommentsRepository
        val commentsSnapshot = commentsSnapshotRepositoryProvider.get() as CommentsSnapshot
        val repliesSnapshot = commentRepliesSnapshotRepositoryProvider.get() as RepliesSnapshot
        val userLocal = userLocalDataSourceProvider.get() as AuthLocalDataSource
        val commentParams = commentParamsSnapshotProvider.get() as CommentParams

        // Only 0 selects the parent interactor, so kind 1 and kind -1 both fall to the reply
        // branch.
        return when (kind) {
            0 -> ParentCommentInteractor(
                commentsRepository,
                commentsSnapshot,
                repliesSnapshot,
                userLocal,
                commentParams
            )
            else -> ReplyCommentInteractor(
                commentsRepository,
                commentsSnapshot,
                repliesSnapshot,
                userLocal,
                commentParams
            )
        }
    }
}
