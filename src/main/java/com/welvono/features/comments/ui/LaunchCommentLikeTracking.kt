package com.welvono.features.comments.ui

import com.welvono.app.AnalyticsParams
import com.welvono.app.toConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callers must pass a Like, or the cast fails. The like state before the call decides the toggle,
 * and the matching event name is sent.
 */
private suspend fun CommentsViewModel.launchCommentLikeTracking(event: CommentsViewModel.Action) {
    CoroutineScope(Dispatchers.IO).launch {
        (event as CommentsViewModel.Like).let {
            val comment = it.comment.toCommentModel()
            val action =
                    if (!comment.isLiked) {
                        commentUseCase.like(comment)
                        "comment_liked"
                    } else {
                        commentUseCase.unlike(comment)
                        "comment_unliked"
                    }
            videoAnalytics.sendEvent(
                    "${action}",
                    AnalyticsParams(commonAttrs = videoArgs.toConfig()),
                    listOfNotNull(
                            "comment_id" to comment.id,
                            comment.parentId?.let { parentId -> "parent_comment_id" to parentId },
                            "comment_author_id" to comment.authorId,
                            "comment_count_likes" to comment.likesCount
                    )
            )
        }
    }
}
