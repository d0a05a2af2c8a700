package com.welvono.chipz

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.stdlib.GsonWithOffsetDateTimeTypeAdapter
import com.welvono.platform.uikit.common.SingleLiveData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class FeedViewModel(
    private val feedUseCase: FeedUseCase,
    private val feedCacheUseCase: FeedCacheUseCase,
    private val feedCurrentItemUseCase: FeedCurrentItemUseCase,
    private val feedSnapshotUseCase: FeedSnapshotUseCase,
    private val feedContentPagingCommandUseCase: FeedContentPagingCommandUseCase,
    private val feedPagingDataUseCase: FeedPagingDataUseCase,
    private val feedStateUseCase: FeedStateUseCase,
    private val feedPlayerStateUseCase: FeedPlayerStateUseCase,
    private val authLocalDataSource: AuthLocalDataSource,
    private val reactionsUseCase: ReactionsInteractor,
    private val feedPreviewsUseCase: FeedPreviewsUseCase,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val videoAnalytics: ChipzAnalyticsTracker,
    private val feedAnalytics: FeedAnalytics,
    private val mainNavigator: MainNavigator,
    private val profileNavigator: ProfileNavigator,
    private val discoverFeedNavigationUseCase: DiscoverFeedNavigationUseCase,
    private val hashTagFeedNavigationUseCase: HashTagFeedNavigationUseCase,
    private val authNavigationUseCase: AuthNavigationUseCase,
    private val hashTagUseCase: HashTagUseCase,
    private val bookmarkSavedUseCase: BookmarkSavedUseCase,
    private val deeplinkHInteractor: DeeplinkGenerator,
    featureToggle: FeatureToggle,
    private val profileAnalytics: ProfileAnalytics,
    private val recommenderLegalUseCase: RecommenderLegalUseCase
) : BaseViewModel() {

    /**
     * Starts as an empty Loaded model so getUiModel is valid before any data arrives.
     */
    private val uiState = MutableLiveData<UiState>(Loaded(UiModel(null, emptyList(), 0, false)))
    val uiStateHolder: LiveData<UiState> = uiState

    val events = SingleLiveData<FeedNavigationEvent>()

    var feedType = FeedType.MAIN_FEED
    var innerTab = false

    var currentThreadIndex = 0
    var currentIndex = 0
    /**
     * -1 means no pending position.
     */
    var pendingPosition: Long = -1L

    var loadJob: Job? = null
    var threadJob: Job? = null
    var pagingJob: Job? = null
    var currentItemJob: Job? = null
    var positionJob: Job? = null
    var bookmarkJob: Job? = null
    var reactionJob: Job? = null

    var currentThread: FeedThreadUiModel? = null
    var cachedId: Long? = null
    /**
     * Mirrors the flag passed to feedUseCase.setExpanded.
     */
    var isExpanded = false

    open val isRefreshEnabled: Boolean = true

    open fun getFeedTag(): String? = null
    open fun getFeedTitle(): String? = null
    abstract fun getFeedKey(): String

    open fun isPaginating(): Boolean = false

    fun dispatch(action: Action) {
        // SyncThread runs on the caller's thread instead of in a coroutine, so the player state is
        // in the model before dispatch returns.
        if (action is SyncThread) {
            // Stores the player state of the active item into the UI model right away
            val uiModel = getUiModel()
            val progress = feedPlayerStateUseCase.getProgress(getFeedKey())
            val isMuted = feedPlayerStateUseCase.isMuted(getFeedKey())
            val playerInfo = uiModel.threads.firstOrNull { it.isSelected }
                ?.videos
                ?.firstOrNull { it.playerInfo.state == PlayerInfo.State.ACTIVE_CURRENT }
                ?.playerInfo
            // If no thread is selected or it has no ACTIVE_CURRENT video, only the progress of
            // currentItem is updated.
            if (playerInfo != null) {
                // This writes into the PlayerInfo object in place, and the threads list is reused
                // as is, so whoever else holds that list sees the new values too.
                playerInfo.progress = progress
                playerInfo.isMuted = isMuted
            }
            // Posting a fresh Loaded makes observers rebind even though the threads list is the
            // same instance.
            uiState.value = Loaded(
                getUiModel().copy(
                    currentItem = uiModel.currentItem?.copy(progress = progress),
                    threads = uiModel.threads
                )
            )
            return
        }
        viewModelScope.launch { handleAction(action) }
    }

    open suspend fun onStart() {
    }

    fun getUiModel(): UiModel {
        // Never null, because the state starts as an empty Loaded model and every later assignment
        // wraps a model again; a null write here would crash this call.
        return uiState.value!!.uiModel
    }

    private suspend fun handleAction(action: Action) {
        // Progress updates arrive constantly, so they are kept out of the log.
        if (action !is ChangeCurrentProgress) {
            Logger.d("handleAction, action = $action")
        }
        when (action) {
            is Initialize -> handleInitialize(action)

            is OpenReplies -> {
                val entity = action.entity
                if (action.isOpenRecordScreen) {
                    mainNavigator.openReplyRecord(entity.id, entity.author.id, entity.previewUrl)
                } else {
                    // For a repeat, the origin's author, preview and counters are used; otherwise
                    // the entity's own are used.
                    val origin = entity.origin
                    val author = origin?.author ?: entity.author
                    val previewUrl = origin?.previewUrl ?: entity.previewUrl
                    val commentsCount = origin?.commentsCount ?: entity.commentsCount
                    val likesCount = origin?.likesCount ?: entity.likesCount
                    val viewsCount = origin?.viewsCount ?: entity.viewsCount
                    val repeatsCount = origin?.repeatsCount ?: entity.repeatsCount
                    val badges = origin?.author?.badges ?: entity.author.badges
                    // The author counts as verified when one of the badges is the check mark
                    val isVerified = badges?.any { it.title == "\u2713" } == true
                    mainNavigator.openReplies(
                        entity.position,
                        commentsCount,
                        likesCount,
                        viewsCount,
                        repeatsCount,
                        entity.threadInternalId,
                        entity.origin?.id ?: entity.id,
                        author.id,
                        entity.id,
                        entity.origin?.id,
                        getFeedKey(),
                        author.name,
                        author.avatar,
                        previewUrl,
                        feedType.name,
                        isVerified
                    )
                    val params = VideoEventParams(entity.toVideoAttrs(feedType))
                    videoAnalytics.tracker?.track(
                        AnalyticsDestination.STREAM,
                        Event("VIDEO", "repeats_clicked", params.toStreamParams().toList())
                    )
                    videoAnalytics.tracker?.track(
                        AnalyticsDestination.AMPLITUDE,
                        Event("VIDEO", "repeats_clicked", params.toStreamParams().toList())
                    )
                }
            }

            is Back -> {
                val entity = action.entity
                feedPlayerStateUseCase.isMuted(getFeedKey())
                val watchedDuration = feedPlayerStateUseCase.getProgress(getFeedKey())
                // The value is an empty string when the author has no supervision badges.
                val supervisionBadgesId = entity.author.supervisionBadgeIds?.joinToString(",") ?: ""
                // Each tag is followed by a comma. Example: tags a(1) and b(2) give "a,b," and
                // "1,2,"; no tags gives "".
                val tagsNames = StringBuilder("")
                for (tag in entity.tags) {
                    tagsNames.append(tag.name + ",")
                }
                val tagsIds = StringBuilder("")
                for (tag in entity.tags) {
                    tagsIds.append("${tag.id},")
                }
                // Later pairs added to the map override keys with the same name from the stream
                // params.
                val params = VideoEventParams(entity.toVideoAttrs(feedType)).toStreamParams() +
                    ("tags_ids" to tagsIds.toString()) +
                    ("tags_names" to tagsNames.toString()) +
                    ("supervision_badges_id" to supervisionBadgesId) +
                    ("watched_duration" to watchedDuration)
                videoAnalytics.tracker?.track(
                    AnalyticsDestination.STREAM,
                    Event("VIDEO", "returnbutton_clicked", params.toList())
                )
                videoAnalytics.tracker?.track(
                    AnalyticsDestination.AMPLITUDE,
                    Event("VIDEO", "returnbutton_clicked", params.toList())
                )
                events.value = FeedNavigationEvent.Back
            }

            is ChangeMuted -> feedPlayerStateUseCase.setMuted(getFeedKey(), action.muted)

            is ChangeCurrentProgress -> {
                val entity = action.entity
                val progress = action.progress
                val thread = currentThread
                // Progress is stored only for the item at currentIndex in the current thread.
                // Updates from any other item or thread are ignored.
                if (thread != null && entity.threadInternalId == thread.internalId && entity.position == currentIndex) {
                    feedPlayerStateUseCase.setProgress(progress, getFeedKey())
                    // Analytics runs in its own coroutine so the progress update does not wait for
                    // it.
                    viewModelScope.launch { feedAnalytics.trackProgress(entity, progress) }
                }
            }

            is ChangeSorting -> onChangeSorting(action)

            is ChangeThread -> {
                loadJob?.cancel()
                threadJob = viewModelScope.launch {
                    // currentThread is set inside the launched job, so it changes only after
                    // dispatch has returned.
                    currentThread = action.feedThread
                    feedCurrentItemUseCase.reload(getFeedKey())
                }
            }

            is ChangeThreadItem -> withContext(Dispatchers.IO) {
                feedStateUseCase.setItemPosition(getFeedKey(), action.nextPosition)
            }

            is CollapseFeed -> {
                isExpanded = false
                feedUseCase.setExpanded(getFeedKey(), false)
            }

            is ExpandFeed -> {
                isExpanded = true
                feedUseCase.setExpanded(getFeedKey(), true)
            }

            is Reset -> handleReset()

            is ReloadCurrentItem -> feedCurrentItemUseCase.reload(getFeedKey())

            is RequestInitial -> loadInitial()

            is RequestMore -> loadMore()

            is FeedThreadAppend -> {
                val thread = currentThread
                if (thread != null && thread.internalId == action.threadInternalId) {
                    feedContentPagingCommandUseCase.append(
                        action.threadInternalId,
                        action.threadOriginContentId,
                        getFeedKey()
                    )
                }
            }

            is FeedThreadPrepend -> handleThreadPrepend(action)

            is FeedThreadRefresh -> feedContentPagingCommandUseCase.refresh(
                getFeedKey(),
                action.threadInternalId,
                action.threadOriginContentId,
                action.initPosition
            )

            is OpenHashTag -> {
                val tagId = action.tagId
                // first() throws if tagId is not among the entity's tags.
                val tagName = action.entity.tags.first { it.id == tagId }.name
                // Does nothing when this feed already shows that tag.
                if (getFeedTag() != tagName) {
                    hashTagFeedNavigationUseCase.openHashTagFeed(tagId, tagName, innerTab)
                }
            }

            is OpenProfile -> {
                val entity = action.entity
                val user = authLocalDataSource.getUser()
                // Without a stored user, nothing is tracked and the profile is not opened.
                if (user != null) {
                    val userId = user.id
                    val isMuted = feedPlayerStateUseCase.isMuted(getFeedKey())
                    val watchedDuration = feedPlayerStateUseCase.getProgress(getFeedKey())
                    val duration = entity.duration.toFloat()
                    // Example: watched 3000 of a duration of 12000 gives 0.25. A zero or negative
                    // duration gives 0 instead of dividing by zero.
                    val progress = if (duration > 0f) watchedDuration / duration else 0f
                    val attrs = entity.toVideoAttrs(feedType)
                    val params = VideoEventParams(
                        attrs,
                        watchedDuration = watchedDuration.toInt(),
                        progress = progress,
                        isOwner = userId.toString() == attrs.authorId,
                        isSoundOn = !isMuted
                    )
                    videoAnalytics.tracker?.track(
                        AnalyticsDestination.STREAM,
                        Event("VIDEO", "CLICKED_PROFILE", params.toStreamParams().toList())
                    )
                    videoAnalytics.tracker?.track(
                        AnalyticsDestination.AMPLITUDE,
                        Event("VIDEO", "CLICKED_PROFILE", params.toAmplitudeParams().toList())
                    )
                    val authorId = entity.author.id
                    viewModelScope.launch { profileNavigator.openProfile(authorId) }
                }
            }

            is OpenShare -> {
                val entity = action.entity
                val isMuted = feedPlayerStateUseCase.isMuted(getFeedKey())
                val watchedDuration = feedPlayerStateUseCase.getProgress(getFeedKey())
                val duration = entity.duration.toFloat()
                val progress = if (duration > 0f) watchedDuration / duration else 0f
                val params = VideoEventParams(
                    entity.toVideoAttrs(feedType),
                    watchedDuration = watchedDuration.toInt(),
                    progress = progress,
                    isSoundOn = !isMuted
                )
                videoAnalytics.tracker?.track(
                    AnalyticsDestination.STREAM,
                    Event("VIDEO", "CLICKED_SHARE", params.toStreamParams().toList())
                )
                videoAnalytics.tracker?.track(
                    AnalyticsDestination.AMPLITUDE,
                    Event("VIDEO", "CLICKED_SHARE", params.toAmplitudeParams().toList())
                )
                // The share analytics above are sent even without a user, but the share screen
                // opens only with one.
                val user = authLocalDataSource.getUser()
                if (user != null) {
                    val isDownloading = action.isDownloading
                    // For a repeat, ownership belongs to the origin's author.
                    val ownerId = entity.origin?.authorId ?: entity.author.id
                    val isOwner = ownerId == user.id
                    // The entity is passed as JSON, using the adapter so OffsetDateTime fields
                    // serialise.
                    val gson: Gson = GsonWithOffsetDateTimeTypeAdapter.gson
                    mainNavigator.openShare(
                        feedType,
                        gson.toJson(entity),
                        { dispatch(Rebuild) },
                        isDownloading,
                        isOwner
                    )
                }
            }

            is Refresh -> handleRefresh(action)

            is ChangeLike -> {
                Logger.tag(javaClass.simpleName)
                Logger.d("handleSendReactions")
                // Only the latest toggle keeps running. An earlier request still in flight is
                // cancelled.
                reactionJob?.cancel()
                reactionJob = viewModelScope.launch {
                    reactionsUseCase.sendLike(action.entity, action.isChecked)
                }
            }

            is ShowOrigin -> {
                val entity = action.entity
                val isMuted = feedPlayerStateUseCase.isMuted(getFeedKey())
                val watchedDuration = feedPlayerStateUseCase.getProgress(getFeedKey())
                val duration = entity.duration.toFloat()
                val progress = if (duration > 0f) watchedDuration / duration else 0f
                val params = VideoEventParams(
                    entity.toVideoAttrs(feedType),
                    watchedDuration = watchedDuration.toInt(),
                    progress = progress,
                    isSoundOn = !isMuted
                )
                videoAnalytics.tracker?.track(
                    AnalyticsDestination.STREAM,
                    Event("VIDEO", "back_to_origin_clicked", params.toStreamParams().toList())
                )
                videoAnalytics.tracker?.track(
                    AnalyticsDestination.AMPLITUDE,
                    Event("VIDEO", "back_to_origin_clicked", params.toAmplitudeParams().toList())
                )
                val target = action.entity
                // Jumps to position 0 of the thread, keyed by the origin id when the item has one.
                handleRepositionItem(0, target.threadInternalId, target.origin?.id ?: target.id)
            }

            is StartTrackingVideoProgress -> handleStartTracking()

            is StopTrackingVideoProgress -> handleStopTracking(action)

            is Subscribe -> authNavigationUseCase.runAuthorized({
                subscriptionUseCase.subscribe(action.userId)
            })

            is OpenComments -> {
                val entity = action.entity
                val params = CommentsParams(
                    entity.author.id.toString(),
                    entity.author.name,
                    feedType,
                    entity.id.toString(),
                    entity.origin == null,
                    entity.origin?.id,
                    entity.viewsCount,
                    entity.commentsCount,
                    entity.likesCount,
                    entity.sharesCount,
                    entity.duration,
                    entity.recommendation.type == RecommendationType.AUTHORS,
                    entity.recommendation.type.name,
                    entity.previewUrl,
                    entity.isSubscribed,
                    entity.description,
                    null,
                    entity.challenge?.id,
                    entity.challenge?.name
                )
                mainNavigator.openComments(entity.id, entity.author.id, action.commentId, action.replyId, params)
            }

            is ShareAction -> handleShare(action)

            is Rebuild -> uiState.value = Loaded(getUiModel())

            is OpenRecommenderLegal -> {
                // Opening and closing the legal notice both mark it shown and refresh the current
                // item.
                recommenderLegalUseCase.markShown()
                feedCurrentItemUseCase.update()
            }

            is CloseRecommenderLegal -> {
                recommenderLegalUseCase.markShown()
                feedCurrentItemUseCase.update()
            }

            // Handled synchronously in dispatch
            is SyncThread -> {
            }
        }
    }

    open suspend fun onChangeSorting(action: ChangeSorting) {
        val isActivated = action.isActivated
        // The sorting flag is written on the IO dispatcher.
        withContext(Dispatchers.IO) {
            feedStateUseCase.setSortingActivated(getFeedKey(), isActivated)
        }
    }

    /**
     * Clears the stored jobs and positions; threadJob and reactionJob are left running.
     */
    suspend fun handleReset() {
        loadJob?.cancel()
        pagingJob?.cancel()
        currentItemJob?.cancel()
        positionJob?.cancel()
        bookmarkJob?.cancel()
        currentIndex = 0
        currentThreadIndex = 0
        currentThread = null
        // -1 means there is no pending position.
        pendingPosition = -1L
    }

    suspend fun handleThreadPrepend(action: FeedThreadPrepend) {
        val threadInternalId = action.threadInternalId
        val threadOriginContentId = action.threadOriginContentId
        val thread = currentThread
        // Prepend requests for any thread other than the current one are dropped; append does the
        // same.
        if (thread != null && thread.internalId == threadInternalId) {
            feedContentPagingCommandUseCase.prepend(threadInternalId, threadOriginContentId, getFeedKey())
        }
    }

    suspend fun handleInitialize(action: Initialize) {
        feedType = action.feedType
        innerTab = action.isInnerTab
        onStart()
        // Saved positions are restored before the observers start, so the check on progress
        // updates compares against the restored index.
        currentThreadIndex = feedStateUseCase.getThreadPosition(getFeedKey())
        currentIndex = feedStateUseCase.getItemPosition(getFeedKey())
        pagingJob = viewModelScope.launch {
            // Each collector copies the latest model and replaces only its own field, so threads,
            // current item, errors and scroll position merge into one UiModel instead of
            // overwriting each other.
            feedPagingDataUseCase.observeThreads(getFeedKey()).collect { threads ->
                uiState.value = Loaded(getUiModel().copy(threads = threads))
            }
        }
        currentItemJob = viewModelScope.launch {
            feedCurrentItemUseCase.observe(getFeedKey(), action.repeatsOrientation).collect { item ->
                uiState.value = Loaded(getUiModel().copy(currentItem = item))
            }
        }
        // This error observer is not stored in a job field, so neither Reset nor Refresh cancels
        // it.
        viewModelScope.launch {
            feedStateUseCase.observeErrors(getFeedKey()).collect { message ->
                uiState.value = ErrorState(getUiModel(), message)
            }
        }
        positionJob = viewModelScope.launch {
            feedStateUseCase.observeThreadPosition(getFeedKey()).collect { position ->
                uiState.value = ScrollPosition(getUiModel(), position)
            }
        }
        bookmarkJob = viewModelScope.launch {
            bookmarkSavedUseCase.observeSaved().collect {
                // A bookmark change posts the same model again so views rebind with the new saved
                // state.
                uiState.value = Loaded(getUiModel())
            }
        }
    }

    /**
     * Order matters: old jobs are stopped and the UI is cleared first, then the snapshot, cache,
     * feed state and player state are wiped, and only then is new content requested, so the fresh
     * content is not erased.
     */
    suspend fun handleRefresh(action: Refresh) {
        loadJob?.cancel()
        // Only loadJob and threadJob are cancelled; the observers started in handleInitialize keep
        // running and pick up the refreshed data.
        threadJob?.cancel()
        currentIndex = 0
        currentThreadIndex = 0
        currentThread = null
        pendingPosition = -1L
        withContext(Dispatchers.Main) {
            // Replaces the whole model, so any pending thread list or current item is dropped
            // until the observers emit again.
            uiState.value = Loaded(UiModel(null, emptyList(), 0, isRefreshEnabled))
        }
        feedSnapshotUseCase.clear()
        withContext(Dispatchers.IO) {
            feedCacheUseCase.clear(getFeedKey())
        }
        feedStateUseCase.reset(getFeedKey())
        feedPlayerStateUseCase.reset(getFeedKey())
        refreshContent()
    }

    suspend fun handleShare(action: ShareAction) {
        videoAnalytics.trackShare(action.entity.toVideoAttrs(feedType), ChipzAnalyticsTracker.ShareType.LINK)
        // If no deeplink is returned, the share is still tracked but the state does not change.
        val deeplink = deeplinkHInteractor.getDeeplink(action.entity.id) ?: return
        uiState.value = DeeplinkReadyState(getUiModel(), deeplink)
    }

    suspend fun handleStartTracking() {
        // While seeking, sound is on and seeking is flagged; stopping reverses both and stores the
        // new position.
        feedPlayerStateUseCase.setMuted(getFeedKey(), false)
        feedPlayerStateUseCase.setSeeking(getFeedKey(), true)
        feedPlayerStateUseCase.sync(getFeedKey())
        feedCurrentItemUseCase.reload(getFeedKey())
    }

    suspend fun handleStopTracking(action: StopTrackingVideoProgress) {
        val entity = action.entity
        // Truncates toward zero, e.g. 1234.9 becomes 1234.
        val progress = action.value.toLong()
        feedPlayerStateUseCase.setMuted(getFeedKey(), true)
        feedPlayerStateUseCase.setSeeking(getFeedKey(), false)
        feedPlayerStateUseCase.setProgress(progress, getFeedKey())
        // Sync happens before reload, so the reloaded item reflects the stored player state.
        feedPlayerStateUseCase.sync(getFeedKey())
        feedCurrentItemUseCase.reload(getFeedKey())
        val params = VideoEventParams(entity.toVideoAttrs(feedType))
        videoAnalytics.tracker?.track(
            AnalyticsDestination.STREAM,
            Event("VIDEO", "REWIND", params.toStreamParams().toList())
        )
        videoAnalytics.tracker?.track(
            AnalyticsDestination.AMPLITUDE,
            Event("VIDEO", "REWIND", params.toAmplitudeParams().toList())
        )
    }

    // Moves inside the loaded items of the selected thread, otherwise reloads the thread at the position
    suspend fun handleRepositionItem(position: Int, threadInternalId: Long, threadOriginContentId: Long) {
        // The position is saved first, so both the local move and the refresh use it.
        feedStateUseCase.setItemPosition(getFeedKey(), position)
        val uiModel = getUiModel()
        val thread = uiModel.threads.firstOrNull { it.isSelected }
        val videos = thread?.videos
        // -1 stands for no selected thread or no loaded videos; it fails the >= 0 check and forces
        // the refresh path.
        val firstPosition = videos?.firstOrNull()?.entity?.position ?: -1
        val lastPosition = videos?.lastOrNull()?.entity?.position ?: -1
        // Example: if the selected thread has positions 5..9 loaded, position 7 only moves the
        // thread locally, while 12 triggers a refresh at 12.
        if (thread != null && firstPosition >= 0 && lastPosition >= 0 && position in firstPosition..lastPosition) {
            val index = uiModel.threads.indexOf(thread)
            val threads = uiModel.threads.toMutableList()
            // The list is copied and only the selected thread is replaced, so observers receive a
            // new list instance.
            threads[index] = thread.copy(position = position)
            uiState.value = Loaded(uiModel.copy(threads = threads))
            return
        }
        val refresh = FeedThreadRefresh(threadInternalId, threadOriginContentId, position)
        feedContentPagingCommandUseCase.refresh(
            getFeedKey(),
            refresh.threadInternalId,
            refresh.threadOriginContentId,
            refresh.initPosition
        )
    }

    abstract suspend fun loadInitial()

    abstract suspend fun loadMore()

    abstract suspend fun refreshContent()

    sealed class Action

    data class Back(val entity: FeedEntity) : Action()

    class ChangeMuted(val muted: Boolean) : Action()

    data class ChangeCurrentProgress(val entity: FeedEntity, val progressPercentage: Float, val progress: Long) : Action()

    data class ChangeLike(val entity: FeedEntity, val isChecked: Boolean) : Action()

    data class ChangeSorting(val view: View, val isActivated: Boolean) : Action()

    data class ChangeThread(val feedThread: FeedThreadUiModel, val isUserAction: Boolean) : Action()

    data class ChangeThreadItem(
        val threadInternalId: Long,
        val nextInternalId: Long,
        val nextPosition: Int,
        val isUserAction: Boolean
    ) : Action()

    class Loaded(uiModel: UiModel) : UiState(uiModel)

    object Reset : Action()

    object CloseRecommenderLegal : Action()

    class ErrorState(uiModel: UiModel, val errorMessage: String) : UiState(uiModel)

    object RequestInitial : Action()

    object RequestMore : Action()

    data class FeedThreadAppend(val threadInternalId: Long, val threadOriginContentId: Long) : Action()

    data class FeedThreadPrepend(val threadInternalId: Long, val threadOriginContentId: Long) : Action()

    data class FeedThreadRefresh(val threadInternalId: Long, val threadOriginContentId: Long, val initPosition: Int) : Action()

    data class Initialize(val feedType: FeedType, val isInnerTab: Boolean, val repeatsOrientation: Int) : Action()

    object ReloadCurrentItem : Action()

    class ScrollPosition(uiModel: UiModel, val position: Int) : UiState(uiModel)

    data class OpenComments(val entity: FeedEntity, val commentId: Long?, val replyId: Long?) : Action()

    data class OpenHashTag(val entity: FeedEntity, val tagId: Long) : Action()

    data class OpenProfile(val entity: FeedEntity) : Action()

    object OpenRecommenderLegal : Action()

    data class OpenReplies(val entity: FeedEntity, val isOpenRecordScreen: Boolean) : Action()

    data class OpenShare(val entity: FeedEntity, val isDownloading: Boolean) : Action()

    object Refresh : Action()

    object Rebuild : Action()

    object SyncThread : Action()

    class DeeplinkReadyState(uiModel: UiModel, val deeplink: String) : UiState(uiModel)

    data class ShareAction(val entity: FeedEntity) : Action()

    data class ShowOrigin(val entity: FeedEntity) : Action()

    data class StartTrackingVideoProgress(val entity: FeedEntity, val value: Float) : Action()

    /**
     * Every state carries a full UiModel, which is what getUiModel reads regardless of the
     * subtype.
     */
    sealed class UiState(val uiModel: UiModel)

    data class StopTrackingVideoProgress(val entity: FeedEntity, val value: Float) : Action()

    data class Subscribe(val userId: Long) : Action()

    data class UiModel(
        val currentItem: FeedCurrentUiModel?,
        val threads: List<FeedThreadUiModel>,
        val currentThreadPosition: Int,
        val isRefreshEnabled: Boolean
    )

    object CollapseFeed : Action()

    object ExpandFeed : Action()
}
