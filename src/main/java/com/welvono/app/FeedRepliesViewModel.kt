/*
 * Drives a replies bottom sheet for a video thread. Callers send Action values to doAction, and
 * each one runs in its own viewModelScope coroutine; any exception becomes an Error state that
 * keeps the last UiModel. Init has to come first, because it stores the thread ids, source and
 * analytics context that paging, sharing and reply selection read later. Init also fills the
 * header counts, requests the page around the current child and keeps collecting reply lists into
 * the state. The other actions pass the stored ids on to paging, navigation or preview loading,
 * and reply selection logs paired analytics events.
 */
package com.welvono.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.modules.analytics.entities.Event
import kotlinx.coroutines.launch
import kotlin.math.max

class FeedRepliesViewModel(
    private val previewsPagingCommandUseCase: PreviewsPagingCommandUseCase,
    private val feedPreviewsUseCase: FeedPreviewsUseCase,
    private val blockedUsersUseCase: FakeBlockedUsersUseCase,
    private val mainNavigator: MainNavigator,
    private val profileNavigator: ProfileNavigator,
    private val repeatsPreviewAnalytics: RepeatsPreviewAnalytics,
    private val activeBottomSheetUseCase: ActiveBottomSheetUseCase
) : BaseViewModel() {

    /**
     * Counts default to -1 until Init supplies the origin values, and replies stay null until the
     * first list is collected.
     */
    data class UiModel(
        val nickname: String? = null,
        val avatar: String? = null,
        val description: String? = null,
        val likesCount: Int = -1,
        val viewsCount: Int = -1,
        val repeatsCount: Int = -1,
        val commentsCount: Int = -1,
        val replies: List<FeedReplyItem>? = null,
        val profileBadgeVerified: Boolean? = false,
        val isViewCountEnabled: Boolean = true
    )

    /**
     * Captured once in Init so that later video_clicked events report the same video identity as
     * the opened event.
     */
    data class RepeatsAnalytics(
        val contentId: Long,
        val feedType: FeedType,
        val videoType: OriginType,
        val contentParentId: Long?,
        val repeatsCount: Int?
    )
    sealed class Action {
        data class Init(
            val currentChildIndex: Int,
            val originLikesCount: Int,
            val originViewsCount: Int,
            val originRepeatsCount: Int,
            val originCommentsCount: Int,
            val threadInternalId: Long,
            val originContentId: Long,
            val originUserId: Long,
            val contentId: Long,
            val contentParentId: Long?,
            val source: String,
            val originUserNickname: String?,
            val originUserAvatar: String?,
            val originDescription: String?,
            val feedType: String,
            val profileBadgeVerified: Boolean,
        ) : Action()

        object LoadPreviousPage : Action()
        object LoadNextPage : Action()
        object Share : Action()
        data class SelectReply(val entity: FeedEntity) : Action()
        data class OpenProfile(val userId: Long) : Action()
        object Dismiss: Action()
    }

    /**
     * Both variants carry a UiModel, so currentUiModel can read it even after a failure.
     */
    sealed class State(val uiModel: UiModel) {
        class Content(uiModel: UiModel) : State(uiModel)
        class Error(uiModel: UiModel, val errorMessage: String) : State(uiModel)
    }

    /**
     * This field and the four below it are assigned only in handleInit; before Init, paging and
     * sharing receive zero ids and an empty source.
     */
    private var currentChildIndex: Int = 0

    private var threadInternalId: Long = 0L

    private var originContentId: Long = 0L

    private var originUserId: Long = 0L

    private var source: String = ""

    /**
     * Only non-null states are ever assigned here, which is what the !! in currentUiModel relies
     * on.
     */
    private val state = MutableLiveData<State>(State.Content(UiModel()))

    val stateView: LiveData<State> = state

    private var repeatsAnalytics: RepeatsAnalytics? = null

    private val currentUiModel: UiModel get() = state.value!!.uiModel
    /**
     * Builds a PageInfo from the thread ids and the selected entity's cursor, then loads that
     * preview page. If Init has already run, it logs video_clicked to the AMPLITUDE and STREAM
     * channels, each with its own feed key and type names.
     */
    private suspend fun handleSelectReply(selectReply: Action.SelectReply) {
        with(selectReply.entity) {
            val pageInfo = PageInfo(
                threadInternalId = threadInternalId,
                originContentId = originContentId,
                childCursor = cursor,
            )
            feedPreviewsUseCase.loadPreviewPage(
                source = source,
                pageInfo = pageInfo
            )
            repeatsAnalytics?.let {
                val amplitudeParams = RepeatsPreviewAnalytics.buildParams(
                    it.contentId,
                    it.feedType.feedKey,
                    it.videoType.primaryName,
                    it.contentParentId,
                    it.repeatsCount
                )
                repeatsPreviewAnalytics.analyticsTracker?.track(
                    AnalyticsChannel.AMPLITUDE,
                    Event("thread_replies_view", "video_clicked", amplitudeParams)
                )
                val streamParams = RepeatsPreviewAnalytics.buildParams(
                    it.contentId,
                    it.feedType.trackingName,
                    it.videoType.secondaryName,
                    it.contentParentId,
                    it.repeatsCount
                ).toMutableList()
                // Only the STREAM event names the clicked reply, taking its id from the selected
                // entity.
                streamParams.add(Pair("target_video_id", id.toString()))
                repeatsPreviewAnalytics.analyticsTracker?.track(
                    AnalyticsChannel.STREAM,
                    Event("thread_replies_view", "video_clicked", streamParams)
                )
            }
        }
    }

    /**
     * Pauses the active dialog before anything else, then sends an opened event on both channels,
     * stores the thread context, shows the origin header and starts paging and reply collection.
     */
    private suspend fun handleInit(action: Action.Init) {
        activeBottomSheetUseCase.handleActiveDialog(DialogVideoAction.PAUSE)
        with(action) {
            // A parent id of -1 marks the origin video of the thread
            val isOrigin = contentParentId == -1L
            val contentId = if (isOrigin) contentId else contentId
            // For example, a parent id of -1 gives a null parent, the ORIGIN type and the origin
            // repeats count; any other parent id is kept and gives REPEAT with a null count.
            val contentParentId = if (isOrigin) null else contentParentId
            // FeedType.valueOf throws IllegalArgumentException for an unknown name; doAction
            // catches it and shows an Error state.
            val feedType = FeedType.valueOf(feedType)
            val videoType = if (isOrigin) OriginType.ORIGIN else OriginType.REPEAT
            val repeatsCount = if (isOrigin) originRepeatsCount else null
            repeatsAnalytics = RepeatsAnalytics(
                contentId = contentId,
                feedType = feedType,
                videoType = videoType,
                contentParentId = contentParentId,
                repeatsCount = repeatsCount
            )
            repeatsAnalytics?.let {
                val amplitudeParams = RepeatsPreviewAnalytics.buildParams(
                    it.contentId,
                    it.feedType.feedKey,
                    it.videoType.primaryName,
                    it.contentParentId,
                    it.repeatsCount
                )
                repeatsPreviewAnalytics.analyticsTracker?.track(
                    AnalyticsChannel.AMPLITUDE,
                    Event("thread_replies_view", "opened", amplitudeParams)
                )
                val streamParams = RepeatsPreviewAnalytics.buildParams(
                    it.contentId,
                    it.feedType.trackingName,
                    it.videoType.secondaryName,
                    it.contentParentId,
                    it.repeatsCount
                )
                repeatsPreviewAnalytics.analyticsTracker?.track(
                    AnalyticsChannel.STREAM,
                    Event("thread_replies_view", "opened", streamParams)
                )
            }
            // Inside with(action), the bare names resolve to the action's properties, so the
            // qualifier is needed to write the ViewModel's own fields.
            this@FeedRepliesViewModel.source = source
            this@FeedRepliesViewModel.threadInternalId = threadInternalId
            this@FeedRepliesViewModel.originContentId = originContentId
            this@FeedRepliesViewModel.originUserId = originUserId
            this@FeedRepliesViewModel.currentChildIndex = currentChildIndex
            state.value = State.Content(
                currentUiModel.copy(
                    nickname = originUserNickname,
                    avatar = originUserAvatar,
                    description = originDescription,
                    likesCount = originLikesCount,
                    viewsCount = originViewsCount,
                    repeatsCount = originRepeatsCount,
                    commentsCount = originCommentsCount,
                    profileBadgeVerified = profileBadgeVerified,
                )
            )
            // Requests from one child before the current one, clamped at 0: child 3 asks for index
            // 2, and child 0 stays at 0.
            previewsPagingCommandUseCase.loadPage(
                source = source,
                threadInternalId = threadInternalId,
                originContentId = originContentId,
                currentChildIndex = max(currentChildIndex - 1, 0)
            )
            with(feedPreviewsUseCase) {
                // collect suspends for as long as the flow keeps emitting, so this Init coroutine
                // stays here, replacing only the replies on each emission; the other actions run
                // in separate launches.
                fetchReplies().collect {
                    state.value = State.Content(currentUiModel.copy(replies = it))
                }
            }
        }
    }

    /**
     * Fire-and-forget: results reach the UI only through stateView or through navigator side
     * effects.
     */
    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch (exception: Exception) {
                Logger.e(exception)
                // The copy keeps the header and replies on screen, and a null exception message
                // becomes an empty string.
                state.value = State.Error(
                    currentUiModel.copy(),
                    exception.message.orEmpty()
                )
            }
        }
    }

    private suspend fun handleAction(action: Action) {
        when (action) {
            is Action.Init -> {
                handleInit(action)
            }
            is Action.LoadPreviousPage -> previewsPagingCommandUseCase.loadPreviousPage(
                threadInternalId = threadInternalId,
                originContentId = originContentId,
                source = source
            )
            is Action.LoadNextPage -> previewsPagingCommandUseCase.loadNextPage(
                threadInternalId = threadInternalId,
                originContentId = originContentId,
                source = source
            )
            is Action.OpenProfile -> profileNavigator.navigateToProfile(
                userId = action.userId,
                attributes = ProfilePrevScreenAttrs(ScreenName.THREAD_REPLIES_VIEW),
                null
            )
            is Action.Share -> mainNavigator.openParentVideo(
                false,
                currentUiModel.description.orEmpty(),
                originContentId,
                originUserId
            )
            is Action.SelectReply -> handleSelectReply(action)
            is Action.Dismiss -> activeBottomSheetUseCase.handleActiveDialog(null)
        }
    }

}
