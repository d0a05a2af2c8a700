/*
 * Keeps each parent's replies either visible or collapsed. Hiding moves a parent's replies out of
 * the inherited snapshots list into hiddenComments, and showing moves them back. Every method runs
 * under the inherited mutex. Methods that change snapshots then publish a copy of it to state, so
 * observers never hold the list being mutated.
 */
package com.welvono.app

import java.util.UUID
import kotlinx.coroutines.sync.withLock

class CommentRepliesSnapshotRepositoryImpl : GeneralCommentSnapshotRepositoryImpl(), RepliesSnapshot {

    val hiddenComments = arrayListOf<com.welvono.app.UserComment>()

    override suspend fun showComments(parentId: UUID) {
        mutex.withLock {
            // Restored replies go at the end of snapshots, not back to their earlier positions.
            // State is republished even when nothing was hidden for this parent.
            hiddenComments.filter { it.parentInternalCommentUUID == parentId }
                .also { hiddenComments.removeAll(it) }
                .also(snapshots::addAll)
                .also { state.value = snapshots.toList() }
        }
    }

    override suspend fun removeByParentId(parentId: UUID) {
        mutex.withLock {
            // Hidden replies are dropped without touching state. State is republished only when
            // visible replies were removed.
            hiddenComments.removeAll { it.parentInternalCommentUUID == parentId }
            snapshots.filter {
                it.parentInternalCommentUUID == parentId
            }.takeIf { it.isNotEmpty() }?.also(snapshots::removeAll)?.also {
                state.value = snapshots.toList()
            }
        }
    }

    override suspend fun getLastPostionOfReplies(parentId: UUID): Int {
        return mutex.withLock {
            // Gives the index of the last reply. For example, 3 visible replies give 2, while 1 or
            // 0 replies both give 0.
            snapshots.count { it.parentInternalCommentUUID == parentId }
        }.let { (it - 1).coerceAtLeast(0) }
    }

    override suspend fun hideComments(parentId: UUID) {
        mutex.withLock {
            snapshots.filter { it.parentInternalCommentUUID == parentId }
                .takeIf { it.isNotEmpty() }?.also(snapshots::removeAll)?.also(hiddenComments::addAll)
                ?.let { state.value = snapshots.toList() }
        }
    }

    /**
     * The filtered result is copied into a new ArrayList, so callers can change it without
     * affecting hiddenComments.
     */
    override suspend fun getHiddenComments(parentId: UUID): ArrayList<com.welvono.app.UserComment> {
        return mutex.withLock {
            hiddenComments.filter {
                it.parentInternalCommentUUID == parentId
            }
        }.let(::ArrayList)
    }
}
