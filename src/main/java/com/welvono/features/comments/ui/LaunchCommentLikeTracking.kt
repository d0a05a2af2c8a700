/*
 * Toggles a comment's like state in the background and sends a matching analytics event.
 */
package com.welvono.features.comments.ui

import com.welvono.app.VideoEventParams
import com.welvono.app.AppUtils.copyConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callers must pass a LikeSelected, or the cast fails. The like state before the call decides the toggle,
 * and the matching event name is sent.
 */
internal suspend fun CommentsViewModel.launchCommentLikeTracking(event: CommentsViewModel.Action) {
    // The new IO scope means the caller returns before like, unlike and the event complete.
    CoroutineScope(Dispatchers.IO).launch {
        (event as CommentsViewModel.Action.LikeSelected).let {
            val comment = it.comment.toCommentModel()
            val action =
                    if (!comment.isLiked) {
                        commentUseCase.like(comment)
                        "comment_liked"
                    } else {
                        commentUseCase.unlike(comment)
                        "comment_unliked"
                    }
            // Because of listOfNotNull, parent_comment_id is sent only for replies; the other
            // three pairs are always included.
            videoAnalytics.sendEvent(
                    "${action}",
                    VideoEventParams(commonAttrs = videoArgs.copyConfig()),
                    listOfNotNull(
                            "comment_id" to comment.commentId,
                            comment.parentCommentId?.let { parentId -> "parent_comment_id" to parentId },
                            "comment_author_id" to comment.accountId,
                            "comment_count_likes" to comment.likeCount
                    )
            )
        }
    }
}
