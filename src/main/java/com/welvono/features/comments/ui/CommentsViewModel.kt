/*
 * Runs the comment screen for one video: it keeps a single UiModel inside a ViewState flow and
 * turns UI actions into data-source, paging, navigation and analytics calls. The init block starts
 * two collectors for the life of the model. One maps each new comment list into CommentUi rows.
 * The other sets the pagination-end flag from the paging processor. Actions pass through dispatch,
 * which runs each one in its own coroutine and turns any exception into an ErrorState that keeps
 * the current model. Initialize must come before RetrySend, because both it and analyticsOpened
 * read the lateinit videoArgs.
 */
package com.welvono.features.comments.ui

import com.welvono.app.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.welvono.app.ActiveBottomSheetUseCase
import com.welvono.app.AnalyticsChannel
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.VideoAnalytics
import com.welvono.app.CommentParams
import com.welvono.app.CommentUi
import com.welvono.app.CommentsDataSource
import com.welvono.app.CommentsPagingProcessor
import com.welvono.app.DialogVideoAction
import com.welvono.app.EditorSession
import com.welvono.app.LoadAction
import com.welvono.app.Logger
import com.welvono.app.MainNavigator
import com.welvono.app.ProfileNavigator
import com.welvono.app.ProfilePrevScreenAttrs
import com.welvono.app.ScreenName
import com.welvono.app.UserComment
import com.welvono.app.CommentsVideoArgs
import com.welvono.app.LoadType2
import com.welvono.app.PagingCommandProcessor
import com.welvono.app.PagingLoadState
import com.welvono.app.CommentResult
import com.welvono.app.AppUtils.copyConfig
import com.welvono.app.VideoEventParams
import com.welvono.app.handleFirstLoading
import com.welvono.app.logException
import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class CommentsViewModel(
    internal val authLocalDataSource: EditorSession,
    internal val commentUseCase: CommentsDataSource,
    internal val commentsPagingCommandProcessor: CommentsPagingProcessor,
    internal val mainNavigator: MainNavigator,
    private val profileNavigator: ProfileNavigator,
    private val authNavigationUseCase: AuthNavigationUseCase,
    internal val videoAnalytics: VideoAnalytics,
    internal val commentParamsSnapshot: CommentParams,
    internal val feedActiveDialogUseCase: ActiveBottomSheetUseCase
) : BaseViewModel() {

    /**
     * Set from Initialize, and stays 0 until then.
     */
    internal var contentUserId: Long = 0
    /**
     * Reading this before Initialize throws, and inside dispatch that becomes an ErrorState.
     */
    internal lateinit var videoArgs: CommentsVideoArgs

    /**
     * Set by Reply and cleared by CancelReply; Reply reads the old value to strip its mention from
     * the text.
     */
    internal var replyTarget: CommentUi? = null

    internal var isPaginating = false
    internal var isRefreshing = false

    internal var isInitialized = false

    /**
     * Positional values follow UiModel's field order: no avatar, send disabled, no comments, no
     * reply target, empty text, loading true, pagination end false.
     */
    internal val mutableUiState = MutableStateFlow<ViewState>(
        ViewState.ContentState(UiModel("", false, emptyList(), null, "", true, false))
    )
    /**
     * This is the same MutableStateFlow instance, typed as mutable, so anything holding uiState
     * can also write the screen state.
     */
    val uiState: MutableStateFlow<ViewState> = mutableUiState

    init {
        // Falls back to "" when there is no user or the user has no avatar.
        val avatar = authLocalDataSource.getUser()?.avatar ?: ""
        uiState.value = ViewState.ContentState(
            currentUiModel().copy(
                avatar = avatar
            )
        )

        viewModelScope.launch {
            // distinctUntilChanged drops a list equal to the previous one, and collectLatest
            // cancels an unfinished mapping when a newer list arrives.
            commentUseCase.comments().distinctUntilChanged().collectLatest { comments: List<UserComment> ->
                Logger.tag(this@CommentsViewModel.javaClass.simpleName)
                Logger.d("commentUseCase.comments collect size = ${comments.size}")
                var result = currentUiModel()
                // Keeps the end flag in step with emptiness. If the screen was empty and marked
                // ended, a non-empty list reopens paging. If the screen had comments and was still
                // open, an empty list marks the end. Otherwise the flag is unchanged.
                if (result.comments.isEmpty() && result.isPaginationEnd && comments.isNotEmpty()) {
                    result = result.copy(isPaginationEnd = false)
                } else if (result.comments.isNotEmpty() && result.isPaginationEnd.not() && comments.isEmpty()) {
                    result = result.copy(isPaginationEnd = true)
                }
                // Own-comment checks call getUser each time. The third flag is true only for
                // someone else's comment while a user exists whose anonymous is false, so a null
                // user gives false.
                val mapped = comments.map {
                    CommentUi(
                        it,
                        it.showMore,
                        it.showHide,
                        it.remainingReplyCount,
                        isOwnComment(it.accountId),
                        isOwnComment(it.accountId),
                        !isOwnComment(it.accountId) && authLocalDataSource.getUser()?.anonymous == false,
                        it.showLoadingReplies,
                        it.isSending,
                        it.isSendFailure
                    )
                }
                // The first emission also clears the initial isLoading = true.
                mutableUiState.value = ViewState.ContentState(
                    result.copy(
                        comments = mapped,
                        isLoading = false
                    )
                )
            }
        }
        viewModelScope.launch {
            commentsPagingCommandProcessor.stateFlow
                .collect { sd ->
                    val data = sd.state
                    // A load that ended paging marks the end, and any other finished load reopens
                    // it. Other load states leave the UI untouched.
                    if (data is PagingLoadState.NotLoading || data is PagingLoadState.EndOfPaging) {
                        // Reads currentUiModel at emission time, so comments, text and reply
                        // target set by other paths are kept.
                        mutableUiState.value = ViewState.ContentState(
                            currentUiModel().copy(
                                isPaginationEnd = data is PagingLoadState.EndOfPaging
                            )
                        )
                    }
                }
        }
    }

    /**
     * Inputs the UI sends through dispatch.
     */
    sealed class Action {
        object ClearDialog : Action()
        /**
         * commentId and replyId may be null and go straight to loadComments.
         */
        data class Initialize(
            val contentId: Long,
            val contentUserId: Long,
            val commentId: Long?,
            val replyId: Long?,
            val videoArgs: CommentsVideoArgs
        ) :
            Action()

        data class Text(val text: String) : Action()
        object SendComment : Action()
        object LoadNext : Action()
        object LoadPrevious : Action()
        data class LikeSelected(val comment: CommentUi) : Action()
        data class MoreReply(val comment: CommentUi) : Action()
        data class HideReplies(val comment: CommentUi) : Action()
        data class Options(val comment: CommentUi) : Action()
        data class Account(val comment: CommentUi) : Action()
        data class OnScrollSuccess(val comment: CommentUi) : Action()
        data class Reply(val comment: CommentUi) : Action()
        object CancelReply : Action()
        data class RetrySend(val comment: CommentUi) : Action()
    }

    /**
     * Each call launches its own coroutine, so a later action can start before an earlier
     * suspending one finishes. On an exception the state becomes ErrorState with a copy of the
     * current model and the message, or "" when it has none.
     */
    fun dispatch(action: Action) {
        viewModelScope.launch {
            try {
                Logger.tag(this@CommentsViewModel.javaClass.simpleName)
                Logger.d("action = $action")
                handleAction(action)
            } catch (e: Exception) {
                logException(Logger, e)
                mutableUiState.value = ViewState.ErrorState(currentUiModel().copy(), e.message.orEmpty())
            }
        }
    }

    private suspend fun handleAction(action: Action) {
        when (action) {
            is Action.Initialize -> {
                // Fields are stored before analyticsOpened, which reads videoArgs.
                contentUserId = action.contentUserId
                videoArgs = action.videoArgs
                feedActiveDialogUseCase.handleActiveDialog(DialogVideoAction.REPEAT)
                commentUseCase.loadComments(action.contentId, action.commentId, action.replyId)
                analyticsOpened()
            }

            is Action.LoadNext -> {
                // Sends an APPEND command, and the outcome reaches the UI through the stateFlow
                // collector in init.
                commentsPagingCommandProcessor.process(
                    LoadAction.AppendCommand(LoadType2.APPEND)
                )
            }

            is Action.LoadPrevious -> {
                commentsPagingCommandProcessor.process(
                    LoadAction.AppendCommand(LoadType2.PREPEND)
                )
            }

            is Action.RetrySend -> {
                // Tracks the comment as added only on CommentResult.Success, with the returned
                // data and the comment's parent id.
                val result = commentUseCase.resend(action.comment.toCommentModel())
                if (result is CommentResult.Success) {
                    videoAnalytics.trackCommentAdded(
                        videoArgs.copyConfig(),
                        result.data,
                        action.comment.parentCommentId
                    )
                }
            }

            Action.SendComment -> {
                // The snapshot is taken before authentication, so the callback submits the text as
                // it was at dispatch. Empty text returns before the dialog is paused.
                val s = currentUiModel()
                if (s.text.isEmpty()) return
                feedActiveDialogUseCase.handleActiveDialog(DialogVideoAction.PAUSE)
                // A successful auth runs delayedCommentSubmit, and a dismissal runs
                // delayedRepeatWait.
                authNavigationUseCase.authenticate(
                    action = { delayedCommentSubmit(s) },
                    dismiss = { delayedRepeatWait() }
                )
            }

            is Action.Reply ->
                {
                    // The previous target is saved before it is overwritten, because the
                    // nested-reply branch strips its mention.
                    val prev = replyTarget
                    replyTarget = action.comment
                    val newState: UiModel
                    // A top-level target changes only replyComment. A nested reply changes only
                    // the text and leaves replyComment as it was.
                    if (action.comment.parentCommentId == null) {
                        // top-level comment: keep it as the reply target
                        newState = currentUiModel().copy(
                            replyComment = action.comment
                        )
                    } else {
                        // nested reply:
                        // 1. remove the previous mention from the text
                        // 2. prepend the new mention
                        var filteredReplyText = currentUiModel().text
                        // The old mention is removed only when the text still starts with it. The
                        // following char is already known to be a space, so indexOf returns 0 and
                        // removes exactly one space. Example: prev "ann", text "@ann hi" gives "
                        // hi", then "hi", and the new target "bob" gives "@bob hi". Text the user
                        // edited away from the mention is kept, and the new mark is prepended.
                        prev?.accountNickname?.let {
                            val unmarked = "@$it"
                            if (filteredReplyText.startsWith(unmarked)) {
                                filteredReplyText = filteredReplyText.removePrefix(unmarked)
                                if (filteredReplyText.isNotEmpty() && filteredReplyText[0] == ' ') {
                                    val firstSpace = filteredReplyText.indexOf(" ")
                                    if (firstSpace >= 0) {
                                        filteredReplyText =
                                            filteredReplyText.replaceRange(firstSpace, firstSpace + 1, "")
                                    }
                                }
                            }
                        }
                        // The text now always holds the mark, so send is enabled.
                        val newMark = "@${action.comment.accountNickname} "
                        newState = currentUiModel().copy(
                            text = newMark + filteredReplyText,
                            isSendAvailable = true
                        )
                    }
                    mutableUiState.value = ViewState.ContentState(newState)
                }

            is Action.CancelReply -> {
                // Clears only the target, and any mention already in the text stays.
                replyTarget = null
                mutableUiState.value = ViewState.ContentState(
                    currentUiModel().copy(
                        replyComment = null
                    )
                )
            }

            is Action.Text -> {
                // ContentState is not a data class, so each new instance counts as a change. This
                // check skips a redundant emission when the text is unchanged.
                if (action.text == currentUiModel().text) return
                mutableUiState.value = ViewState.ContentState(
                    currentUiModel().copy(
                        text = action.text,
                        isSendAvailable = action.text.isNotEmpty()
                    )
                )
            }

            is Action.LikeSelected -> {
                // The like handling runs only through the authenticate callback.
                authNavigationUseCase.authenticate({ launchCommentLikeTracking(action) })
            }

            is Action.MoreReply ->
                commentUseCase.loadMoreReplies(action.comment.toCommentModel())

            is Action.HideReplies ->
                commentUseCase.hideReplies(action.comment.toCommentModel())

            is Action.Options -> {
                authNavigationUseCase.authenticate({ launchLikeStateUpdate(action) })
            }

            is Action.Account -> {
                // Passes THREAD_REPLIES_VIEW as the previous screen and null as the last argument.
                profileNavigator.openProfile(action.comment.accountId, ProfilePrevScreenAttrs(ScreenName.THREAD_REPLIES_VIEW), null)
            }

            is Action.OnScrollSuccess -> {
                commentUseCase.onScrolled(action.comment.toCommentModel())
            }

            Action.ClearDialog -> {
                // Passing null clears the active dialog state, where Initialize passes REPEAT and
                // SendComment passes PAUSE.
                feedActiveDialogUseCase.handleActiveDialog(null)
            }
        }
    }

    /**
     * Called only from Initialize, after videoArgs is set.
     */
    private fun analyticsOpened() {
        val vp = VideoEventParams(videoArgs.copyConfig())
        // Both events are skipped when tracker is null. STREAM gets every parameter, while
        // APPMETRICA gets only the buildParams(3) subset.
        videoAnalytics.tracker?.track(
            AnalyticsChannel.STREAM,
            Event("VIDEO", "commentsscreen_opened", vp.toStreamParams().toList())
        )
        videoAnalytics.tracker?.track(
            AnalyticsChannel.APPMETRICA,
            Event("VIDEO", "commentsscreen_opened", vp.buildParams(3))
        )
        // Each Initialize launches another pair of these helper coroutines, tied to
        // viewModelScope.
        viewModelScope.launch { PageSizeRequester(this@CommentsViewModel).run() }
        viewModelScope.launch { CollectPagingStateCoroutine(this@CommentsViewModel).run() }
    }

    /**
     * uiModel sits on the base ViewState, so this works after an ErrorState too, and later actions
     * carry on from the saved model.
     */
    fun currentUiModel() = mutableUiState.value.uiModel
    /**
     * Returns false when there is no user, since null never equals a Long.
     */
    fun isOwnComment(id: Long) = authLocalDataSource.getUser()?.id == id

    /**
     * Copies field by field, with renames: id→commentId, isSendError→isSendFailure,
     * canShowMore→showMore, canShowHide→showHide, internalId→internalUuid.
     */
    internal fun CommentUi.toCommentModel(): UserComment {
        return UserComment(
            commentId = this.id,
            accountId = this.accountId,
            accountNickname = this.accountNickname,
            accountAvatar = this.accountAvatar,
            message = this.message,
            likeCount = this.likeCount,
            isLiked = this.isLiked,
            mentions = this.mentions,
            replyCount = this.replyCount,
            accountBadges = this.accountBadges,
            parentCommentId = this.parentCommentId,
            parentInternalCommentUUID = this.parentInternalCommentUUID,
            remainingReplyCount = this.remainingReplyCount,
            isSendFailure = this.isSendError,
            isSending = this.isSending,
            showLoadingReplies = this.showLoadingReplies,
            showMore = this.canShowMore,
            showHide = this.canShowHide,
            internalUuid = this.internalId,
            scrollToThis = this.scrollToThis
        )
    }

    /**
     * Full screen snapshot. Every update copies it, so fields not named in a copy keep their
     * values.
     */
    data class UiModel(
        val avatar: String,
        val isSendAvailable: Boolean,
        val comments: List<CommentUi>,
        val replyComment: CommentUi?,
        val text: String,
        val isLoading: Boolean,
        val isPaginationEnd: Boolean
    )

    /**
     * Both states carry a UiModel, so an error keeps the visible content alongside errorMessage.
     */
    sealed class ViewState(val uiModel: UiModel) {
        class ContentState(uiModel: UiModel) : ViewState(uiModel)

        class ErrorState(
            uiModel: UiModel,
            val errorMessage: String
        ) : ViewState(uiModel)
    }
}
