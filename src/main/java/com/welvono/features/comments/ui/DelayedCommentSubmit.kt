/*
 * Submits a comment or reply in the background and then updates the screen state. A new IO
 * coroutine picks top-level or reply submission from the current reply target and clears that
 * target on the main thread. It then records analytics and resets the input on success, or shows
 * an error state on a failure that carries an exception.
 */
package com.welvono.features.comments.ui

import com.welvono.app.Mention
import com.welvono.app.CommentResult
import com.welvono.app.DialogVideoAction
import com.welvono.app.AppUtils.copyConfig
import com.welvono.modules.network.ToESNError
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CommentsViewModel.delayedCommentSubmit(action: CommentsViewModel.UiModel) {
    feedActiveDialogUseCase.handleActiveDialog(DialogVideoAction.REPEAT)
    // The work runs in a new IO scope, so this function returns right after the launch and does
    // not wait for the submission or the state update.
    CoroutineScope(Dispatchers.IO).launch {
        val text = action.text
        val replyToSelected = replyTarget
        // When the target is itself a reply, its parent id is used, so replies stay one level
        // deep; with no target the value is null and the comment is top-level.
        val parentCommentId = replyToSelected?.parentCommentId ?: replyToSelected?.id

        val result =
                if (parentCommentId == null) {
                    commentUseCase.submitComment(text, listOf())
                } else {
                    // A mention is added only if the text still contains "@" plus the target's
                    // nickname; for nickname "ann" and text "@ann thanks" this gives one Mention
                    // with that account id and "@ann", otherwise an empty list.
                    val replyMention =
                            text.contains("@${replyToSelected?.accountNickname}")
                                    .takeIf {
                                        it
                                    }?.let {
                                        listOf(
                                                Mention(
                                                        userId = replyToSelected!!.accountId,
                                                        nickname = "@${replyToSelected.accountNickname}"
                                                )
                                        )
                                    }
                                    .orEmpty()
                    val submitResult =
                            commentUseCase.submitEntry(
                                    text,
                                    replyMention,
                                    replyToSelected!!.toCommentModel()
                            )
                    submitResult
                }

        // The target is cleared before either result branch, so the replyComment copied below is
        // null in both the success and the error state.
        withContext(Dispatchers.Main) { replyTarget = null }
        when (result) {
            is CommentResult.Success -> {
                videoAnalytics.trackCommentAdded(
                        videoArgs.copyConfig(),
                        result.data,
                        parentCommentId
                )
                withContext(Dispatchers.Main) {
                    mutableUiState.value =
                            CommentsViewModel.ViewState.ContentState(
                                    currentUiModel()
                                            .copy(
                                                    isSendAvailable = false,
                                                    replyComment = replyTarget,
                                                    text = ""
                                            )
                            )
                }
            }
            is CommentResult.Failure -> {
                // A Failure with a null exception leaves the UI state unchanged.
                if (result.exception != null) {
                    withContext(Dispatchers.Main) {
                        mutableUiState.value =
                                CommentsViewModel.ViewState.ErrorState(
                                        currentUiModel()
                                                .copy(
                                                        isSendAvailable = false,
                                                        replyComment = replyTarget,
                                                        text = ""
                                                ),
                                        ToESNError(Gson()).apply(result.exception!!).message.orEmpty()
                                )
                    }
                }
            }
        }
    }
}
