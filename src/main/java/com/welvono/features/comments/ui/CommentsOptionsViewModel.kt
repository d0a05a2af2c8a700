/*
 * Drives the options sheet for a single comment: doAction launches each action on viewModelScope
 * and handleAction performs it, and any exception is logged and shown as an ErrorState that keeps
 * the current mode. The target comment is read from the shared commentParamsSnapshot. Edit,
 * CopyLink and Delete each finish by dispatching DismissAction, which clears that comment and
 * fires dismissEvent. Initialize must run before DeleteAction, because the delete analytics read
 * the lateinit commentsVideoArgs.
 */
package com.welvono.features.comments.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.app.BaseViewModel
import com.welvono.app.VideoAnalytics
import com.welvono.app.CommentParams
import com.welvono.app.CommentsDataSource
import com.welvono.app.CommentsSnapshot
import com.welvono.app.CommentsVideoArgs
import com.welvono.app.VideoEventParams
import com.welvono.app.AppUtils.copyConfig
import com.welvono.app.UserComment
import com.welvono.app.logException
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.launch
import timber.log.Timber

internal class CommentsOptionsViewModel(
    private val commentsSnapshotRepository: CommentsSnapshot,
    private val commentUseCase: CommentsDataSource,
    private val videoAnalytics: VideoAnalytics,
    private val commentParamsSnapshot: CommentParams,
) : BaseViewModel() {

    sealed class Action
    object DismissAction : Action()
    object EditAction : Action()
    object CopyLinkAction : Action()
    object DeleteAction : Action()
    data class Initialize(
        val isOwnContent: Boolean,
        val isOwnComment: Boolean,
        val commentsVideoArgs: CommentsVideoArgs,
    ) : Action()



    enum class CommentMode {
        OWN, CONTENT, NOT_AUTHOR
    }

    lateinit var commentsVideoArgs: CommentsVideoArgs
    sealed class ViewState(val uiModel: UiModel)
    data class UiModel(val mode: CommentMode)

    class ContentState(uiModel: UiModel) : ViewState(uiModel)
    class ErrorState(uiModel: UiModel, val errorMessage: String) : ViewState(uiModel)

    /**
     * The mode starts as OWN until Initialize supplies the real one.
     */
    private val uiState: MutableLiveData<ViewState> =
        MutableLiveData(ContentState(UiModel(CommentMode.OWN)))
    val uiStateView: MutableLiveData<ViewState> = uiState


    private val shareLinkData: SingleLiveData<String> = SingleLiveData<String>()
    val shareLink: com.welvono.platform.uikit.common.SingleLiveData<String> = shareLinkData

    private val dismissEventData = SingleLiveData<Unit>()
    val dismissEvent: com.welvono.platform.uikit.common.SingleLiveData<Unit> = dismissEventData

    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch (throwable: Exception) {
                logException(Timber, throwable)
                val errorMessage: String = throwable.message ?: ""
                // The !! holds because uiState is created with a value and is only ever assigned
                // non-null states; a throwable without a message yields an empty errorMessage.
                uiState.value = ErrorState(UiModel(uiState.value!!.uiModel.mode), errorMessage)
            }
        }
    }


    private suspend fun handleAction(action: Action) {
        when (action) {
            is Initialize -> {
                commentsVideoArgs = action.commentsVideoArgs
                // Own comments take precedence over ownership of the content.
                val mode =
                    if (action.isOwnComment) CommentMode.OWN
                    else if (action.isOwnContent && !action.isOwnComment) CommentMode.CONTENT
                    else CommentMode.NOT_AUTHOR
                // For example, isOwnComment false with isOwnContent true gives CONTENT, and both
                // false gives NOT_AUTHOR; copy keeps the rest of the current UiModel.
                uiState.value = ContentState(uiState.value!!.uiModel.copy(mode = mode))
            }

            EditAction -> {
                // With no selected comment, the action ends silently and the sheet is not
                // dismissed.
                val comment = commentParamsSnapshot.comment ?: return
                commentUseCase.editComment(comment = comment)
                handleAction(DismissAction)
                return
            }

            CopyLinkAction -> {
                val comment: UserComment = commentParamsSnapshot.comment ?: return
                // Posts the comment's message text; a null message returns before dismissing.
                shareLinkData.value = comment.message ?: return
                handleAction(DismissAction)
                return
            }

            DeleteAction -> {
                val comment: UserComment = commentParamsSnapshot.comment ?: return
                // If deleteComment throws, no analytics event is sent and the sheet stays open,
                // since doAction catches the exception.
                commentUseCase.deleteComment(comment = comment)
                val commentId = comment.commentId
                val parentCommentId = comment.parentCommentId

                // listOfNotNull drops the parent_comment_id pair when parentCommentId is null, so
                // that pair is sent only when a parent id exists.
                videoAnalytics.sendEvent(
                    "comment_deleted",
                    VideoEventParams(commonAttrs = commentsVideoArgs.copyConfig()),
                    listOfNotNull(
                        Pair("comment_id", commentId),
                        parentCommentId?.let { Pair("parent_comment_id", it) },
                    )
                )

                handleAction(DismissAction)
                return
            }

            DismissAction -> {
                // Clearing the shared comment makes a later Edit, CopyLink or Delete without a
                // fresh selection return early.
                commentParamsSnapshot.comment = null
                dismissEventData.value = Unit
                return
            }
        }
    }
}
