/*
 * Loads one page of comments for the content id held in the shared params, writes the page's start
 * offset back into those params, and stores the comments in the snapshot repository. When no
 * afterId is set, the comment matching the params cursor is stored with scrollToThis set. Failures
 * while fetching or storing come back as Result.failure instead of being thrown.
 */
package com.welvono.app

import com.welvono.chipz.CommentsRepository

class CommentsSyncer(
    private val commentsSnapshotRepository: CommentsSnapshot,
    private val commentsRepository: CommentsRepository,
    private val commentParamsSnapshot: CommentParams
) : ChipsFeedSource2<UserComment> {

    override suspend fun loadPage(startIndex: Int, pageSize: Int): Result<Int> {
        val result: CommentBatch = try {
            getComments(commentsRepository, null, commentParamsSnapshot.contentId, startIndex, pageSize)
        } catch (e: Exception) {
            return Result.failure(e)
        }
        return try {
            // The offset is written into the shared params before anything is saved, so it is
            // updated even if saving then throws.
            commentParamsSnapshot.startOffset = result.startOffset
            val insertionParentId = commentParamsSnapshot.afterId
            if (insertionParentId == null || insertionParentId == 0L) {
                // Without a parent, the targeted comment of this page is flagged before it is stored
                val matchingItem = result.comments.firstOrNull {
                    val targetCommentId = commentParamsSnapshot.cursor
                    targetCommentId != null && it.commentId == targetCommentId
                }
                if (matchingItem == null) {
                    commentsSnapshotRepository.saveComments(result.comments)
                } else {
                    // Copies the list and replaces only the first match; for example, cursor 42
                    // with ids [7, 42, 9] flags index 1.
                    val items: MutableList<UserComment> = result.comments.toMutableList().apply {
                        val index: Int = indexOf(matchingItem)
                        set(index, matchingItem.copy(scrollToThis = true))
                    }
                    commentsSnapshotRepository.saveComments(items)
                }
            } else {
                commentsSnapshotRepository.saveComments(result.comments)
            }
            // The success value is the page's item count, which is 0 for an empty page.
            Result.success(result.comments.size)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun initialize() {
        commentsSnapshotRepository.clearComments()
    }
}
