/*
 * Saves the selected comment and then opens its options menu, passing whether the signed-in user
 * owns the video.
 */
package com.welvono.features.comments.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CommentsViewModel.launchLikeStateUpdate(event: CommentsViewModel.Action) {
    CoroutineScope(Dispatchers.Main).launch {
        // The event must be an Options action, or the cast throws inside the coroutine.
        commentUseCase.updateComment(
                (event as CommentsViewModel.Action.Options).comment.toCommentModel()
        )

        val session = authLocalDataSource.getUser()
        // With no signed-in user this compares against null, so it is true only when contentUserId
        // is also null.
        val isOwnVideo = contentUserId == session?.id
        mainNavigator.showCommentOptions(
                isOwnVideo,
                event.comment.isOwn,
                videoArgs
        )
    }
}
