/*
 * Turns UI actions on a feed into store updates, navigation, paging commands and analytics events.
 * The feed is a vertical list of threads, and each thread holds a horizontal row of videos.
 * dispatch is the single entry point: SyncThread is applied synchronously, and every other action
 * is posted to the main dispatcher and routed through handleAction's when. Initialize has to come
 * first, because it sets feedType and innerTab, runs onStart, restores saved positions and starts
 * the collectors that merge threads, the current item and bookmark changes into uiState. The
 * thread and item handlers, Reset, Refresh and repositioning all share mutable position fields,
 * and Job fields let later actions cancel coroutines started by earlier ones. Subclasses supply
 * feedKey, loadInitial, loadMore and refreshContent.
 */
package com.welvono.app

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.modules.analytics.entities.Event
import com.welvono.modules.feed.core.ui.entity.FeedNavigation
import com.welvono.platform.services.models.ThreadPrivacyInfo
import com.welvono.platform.stdlib.GsonWithOffsetDateTimeTypeAdapter
import com.welvono.platform.uikit.common.SingleLiveData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most dependencies are public or open properties, so subclasses can reach them. The private ones
 * (feedUseCase, feedCacheUseCase, feedStateUseCase, mainNavigator) can only be used from this
 * class.
 */
abstract class FeedViewModel(
    private val feedUseCase: FeedUseCase,
    private val feedCacheUseCase: FeedCacheUseCase,
    open val feedCurrentItemUseCase: SessionRepository,
    val feedSnapshotUseCase: FeedSnapshotUseCase,
    val feedContentPagingCommandUseCase: FeedContentPagingCommandUseCase,
    val feedPagingDataUseCase: FeedPagingDataUseCase,
    private val feedStateUseCase: PreferenceStore,
    val feedPlayerStateUseCase: FeedPlayerStateUseCase,
    val authLocalDataSource: AuthLocalDataSource,
    val reactionsUseCase: ReactionsUseCase,
    val feedPreviewsUseCase: FeedPreviewsUseCase,
    val subscriptionUseCase: SubscriptionUseCase,
    val videoAnalytics: VideoAnalytics,
    val feedAnalytics: FeedAnalytics,
    private val mainNavigator: MainNavigator,
    open val profileNavigator: ProfileNavigator,
    val discoverFeedNavigationUseCase: DiscoverFeedNavigationUseCase,
    val hashTagFeedNavigationUseCase: HashTagFeedNavigationUseCase,
    val authNavigationUseCase: AuthNavigationUseCase,
    val hashTagUseCase: HashTagUseCase,
    val bookmarkSavedUseCase: BookmarkSavedUseCase,
    val deeplinkHGeneratorInteractor: DeeplinkHGeneratorInteractor,
    featureToggle: FeatureToggle,
    val profileAnalytics: ProfileAnalytics,
    val recommenderLegalUseCase: RecommenderLegalUseCase
) : BaseViewModel() {

    /**
     * Starts as Loaded with an empty model, so getUiModel's non-null assertion holds before
     * anything loads. Every write in this class replaces the whole state with a Loaded or a
     * DeeplinkReadyState that wraps a copied model.
     */
    val uiState = MutableLiveData<UiState>(Loaded(UiModel(null, emptyList(), 0, false)))
    /**
     * Read-only view for observers; writes go through uiState.
     */
    val uiStateHolder: LiveData<UiState> = uiState

    /**
     * Carries navigation requests to the view; in this class only the Back action posts one,
     * FeedNavigation.Close.
     */
    val events = SingleLiveData<FeedNavigation>()

    /**
     * Builds the tag links of the HUD's description.
     */
    val hashTagFormatter: HashTagUseCase
        get() = hashTagUseCase

    /**
     * Set by Initialize and then passed into analytics attributes, the comments arguments, the
     * entity dialog, the origin dialog and the current-item stream.
     */
    var feedType = FeedType.MAIN_FEED
    /**
     * Set by Initialize and forwarded to hashtag navigation.
     */
    var innerTab = false

    /**
     * Position of the active thread. Initialize restores it from feedStateUseCase, ChangeThread
     * updates it, and Reset and Refresh set it to 0. The thread collector copies it into each
     * emitted model as currentThreadPosition.
     */
    var currentThreadIndex = 0
    /**
     * Position of the active video inside the active thread; ChangeCurrentProgress only records
     * progress for an entity whose position equals this value.
     */
    var currentIndex = 0
    /**
     * In this class it is only ever reset to -1, by Reset and Refresh.
     */
    var pendingPosition: Long = -1L

    /**
     * Runs the per-thread item load on IO; ChangeThread, Reset and Refresh cancel it.
     */
    var loadJob: Job? = null
    /**
     * Holds the coroutine started by ChangeThread so that Refresh can cancel it.
     */
    var threadJob: Job? = null
    /**
     * pagingJob, currentItemJob and bookmarkJob hold the collectors started by Initialize; Reset
     * cancels all three, and only Initialize starts them again.
     */
    var pagingJob: Job? = null
    var currentItemJob: Job? = null
    /**
     * Only cancelled in this class, by Reset.
     */
    var positionJob: Job? = null
    var bookmarkJob: Job? = null
    /**
     * ChangeLike cancels the previous reaction coroutine before starting a new one, so of rapid
     * repeated likes only the last one keeps running.
     */
    var reactionJob: Job? = null

    /**
     * Set by ChangeThread. Append and prepend paging requests are honoured only for the thread
     * that matches it, so after Reset or Refresh sets it to null they are ignored until the next
     * ChangeThread.
     */
    var currentThread: FeedThreadUiModel? = null
    /**
     * Id of the video currently shown. While it is null, ChangeThreadItem sends no
     * horizontal-scroll event. ChangeThread sets it to the id of the video at the thread's
     * currentVideoPosition, or to null if no loaded video is at that position.
     */
    var cachedId: Long? = null
    /**
     * Mirrors the flag passed to feedUseCase.setIsActiveScreen.
     */
    var isExpanded = false

    /**
     * Passed into the current-item stream. OpenHashTag compares the tapped tag's name with it, so
     * tapping the tag of the feed already being shown opens nothing.
     */
    open fun getFeedTag(): String? = null
    open fun getFeedTitle(): String? = null

    /**
     * Key of this feed in every state, paging and player store.
     */
    abstract val feedKey: String

    /**
     * Forwarded to openStream when Initialize starts the current-item collector.
     */
    open fun isPaginating(): Boolean = false

    /**
     * Becomes isRefreshEnabled of the empty model that Refresh posts; the initial uiState uses
     * false instead.
     */
    open fun isRefreshAllowed(): Boolean = true

    fun dispatch(action: Action) {
        if (action is SyncThread) {
            // Stores the player state of the active item into the UI model right away
            val uiModel = getUiModel()
            // Position and playing flag are read from the player store before the model is
            // touched.
            val progress = feedPlayerStateUseCase.getPosition(feedKey)
            val isPlaying = feedPlayerStateUseCase.isActive(feedKey)
            val playerInfo = uiModel.threads.firstOrNull { it.isActive }
                ?.videos
                ?.firstOrNull { it.playerInfo.playerState == FeedPlayerInfoEntity.PlayerState.ACTIVE_CURRENT }
                ?.playerInfo
            // If no thread is active or it has no ACTIVE_CURRENT video, only the progress of
            // currentItem is updated.
            if (playerInfo != null) {
                // The player info object already inside the current model is changed in place, so
                // every holder of that thread list sees the new values.
                playerInfo.progress = progress
                playerInfo.isPlaying = isPlaying
            }
            // The copy takes currentItem and threads from the snapshot taken above, with
            // lastProgress replaced. For example, a position of 4200 becomes
            // currentItem.lastProgress = 4200.
            uiState.value = Loaded(
                getUiModel().copy(
                    currentItem = uiModel.currentItem?.copy(lastProgress = progress),
                    threads = uiModel.threads
                )
            )
            // Returning here keeps SyncThread off the posted path, which is why its branch in
            // handleAction is empty.
            return
        }
        // Posted (Main, not Main.immediate): the adapters dispatch from inside the pager's layout (FeedAdapter.onItemReady), and
        // an action run there at once wrote the snapshot's flows, whose state then reached bindState's DiffUtil inside that layout.
        viewModelScope.launch(Dispatchers.Main) { handleAction(action) }
    }

    /**
     * Called when the feed starts; subclasses load what they show from here.
     */
    open suspend fun onStart() {
        // Subclasses that override onStart skip onInitialize unless they call super.
        onInitialize()
    }

    open suspend fun onInitialize() {
    }

    /**
     * The non-null assertion relies on uiState never being set to null; this class only ever
     * writes non-null states.
     */
    fun getUiModel(): UiModel {
        return uiState.value!!.uiModel
    }

    private suspend fun handleAction(action: Action) {
        if (action !is ChangeCurrentProgress) {
            Logger.d("handleAction, action = $action")
        }
        when (action) {
            is Initialize -> handleInitialize(action)

            is OpenReplies -> {
                // The record screen needs only the entity's own ids and preview. The dialog path
                // prefers the values of the origin video.
                val entity = action.entity
                if (action.isOpenRecordScreen) {
                    mainNavigator.openSourceVideo(entity.id, entity.author.id, entity.previewUrl)
                } else {
                    // Each value falls back to the entity field by field. For example, an origin
                    // whose cover is null still shows entity.previewUrl while taking its counters
                    // from the origin.
                    val origin = entity.origin
                    val author = origin?.user ?: entity.author
                    val previewUrl = origin?.cover ?: entity.previewUrl
                    val commentsCount = origin?.commentsCount ?: entity.commentsCount
                    val likesCount = origin?.likesCount ?: entity.likesCount
                    val viewsCount = origin?.viewCount ?: entity.viewsCount
                    val repeatsCount = origin?.repeatCount ?: entity.repeatsCount
                    // Badges come from the origin's user when that user and its badge list are
                    // non-null; otherwise they come from the entity's author.
                    val badges = origin?.user?.profileBadgeModels ?: entity.author.profileBadgeModels
                    // The author counts as verified when one of the badges is the check mark
                    val isVerified = badges?.any { it.description == "\u2713" } == true
                    // The content id argument is the origin id or the entity's own id, while
                    // entity.origin?.id is also passed separately and may be null. A null
                    // previewUrl becomes an empty string.
                    mainNavigator.showOriginVideoDialog(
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
                        feedKey,
                        author.nickname,
                        author.avatar,
                        previewUrl.orEmpty(),
                        feedType.name,
                        isVerified
                    )
                    // The same event name goes to both channels, with stream-format parameters on
                    // one and amplitude-format parameters on the other. A null tracker sends
                    // nothing.
                    val params = VideoEventParams(entity.toVideoAttrs(feedType))
                    videoAnalytics.tracker?.track(
                        AnalyticsChannel.STREAM,
                        Event("VIDEO", "repeats_clicked", params.toStreamParams().toList())
                    )
                    videoAnalytics.tracker?.track(
                        AnalyticsChannel.AMPLITUDE,
                        Event("VIDEO", "repeats_clicked", params.toAmplitudeParams().toList())
                    )
                }
            }

            is Back -> {
                val entity = action.entity
                // Watched duration is the player store's current position for this feed.
                val watchedDuration = feedPlayerStateUseCase.getPosition(feedKey)
                // The value is an empty string when the author has no badges.
                val supervisionBadgesId = entity.author.profileBadges?.joinToString(",") ?: ""
                // Names and ids are joined with a trailing comma. For example, tags a and b give
                // "a,b,", and an entity with no tags gives an empty string.
                val tagsNames = StringBuilder("")
                for (tag in entity.tags) {
                    tagsNames.append(tag.name + ",")
                }
                val tagsIds = StringBuilder("")
                for (tag in entity.tags) {
                    tagsIds.append("${tag.id},")
                }
                // Later pairs added to the list override keys with the same name from the stream
                // params.
                val params = VideoEventParams(entity.toVideoAttrs(feedType)).toStreamParams().toList() +
                    ("tags_ids" to tagsIds.toString()) +
                    ("tags_names" to tagsNames.toString()) +
                    ("supervision_badges_id" to supervisionBadgesId) +
                    ("watched_duration" to watchedDuration)
                // Unlike the other events, the same stream-format list is sent to both channels,
                // because the extra pairs are added to it.
                videoAnalytics.tracker?.track(
                    AnalyticsChannel.STREAM,
                    Event("VIDEO", "returnbutton_clicked", params)
                )
                videoAnalytics.tracker?.track(
                    AnalyticsChannel.AMPLITUDE,
                    Event("VIDEO", "returnbutton_clicked", params)
                )
                // Close is posted only after both events have been tracked.
                events.value = FeedNavigation.Close
            }

            is ChangeMuted -> feedPlayerStateUseCase.setPlaying(feedKey, !action.muted)

            is ChangeCurrentProgress -> {
                val entity = action.entity
                val progress = action.progress
                val thread = currentThread
                // Progress from any item other than the video at currentIndex in currentThread is
                // dropped. For example, an update from position 2 while currentIndex is 1 is
                // ignored.
                if (thread != null && entity.threadInternalId == thread.threadInternalId && entity.position == currentIndex) {
                    feedPlayerStateUseCase.setMinDuration(progress, feedKey)
                    // The analytics call runs in its own coroutine, so this handler does not wait
                    // for it.
                    viewModelScope.launch { feedAnalytics.trackProgress(entity, progress) }
                }
            }

            is ChangeSorting -> onChangeSorting(action)

            is ChangeThread -> {
                // The previous thread's item load is stopped before the new thread's work is even
                // launched.
                loadJob?.cancel()
                threadJob = viewModelScope.launch {
                    // A move to another thread reports the video left, before the new one is made
                    // current.
                    if (currentThreadIndex != action.feedThread.position) {
                        // trackScrolled still sees the old currentThreadIndex and the old current
                        // item, which is why it runs before the fields and the snapshot change.
                        // For example, a move from 3 to 4 reports direction true.
                        trackScrolled("SCROLLED_VERTICAL", currentThreadIndex < action.feedThread.position, action.isUserAction)
                    }
                    currentThread = action.feedThread
                    cachedId = action.feedThread.videos.find { it.entity.position == action.feedThread.currentVideoPosition }?.entity?.id
                    currentThreadIndex = action.feedThread.position
                    // The saved thread position is what Initialize reads back into
                    // currentThreadIndex.
                    feedStateUseCase.putInt(feedKey, action.feedThread.position)
                    // The snapshot is switched to the new thread and its current video first, and
                    // then the current item is refreshed from it.
                    feedSnapshotUseCase.setActiveThread(
                        feedKey,
                        action.feedThread.threadInternalId,
                        action.feedThread.currentVideoPosition,
                        true
                    )
                    feedCurrentItemUseCase.refresh()
                    // The thread's content is reloaded every 10 seconds while it is shown; an
                    // earlier reload is stopped first.
                    loadJob?.cancel()
                    loadJob = viewModelScope.launch(Dispatchers.IO) { feedUseCase.loadFeedItem(feedKey, action.feedThread.threadOriginContentId) }
                }
            }

            is ChangeThreadItem -> {
                // A move to another video of the thread reports the one left, once one was shown.
                if (cachedId != null && cachedId != action.nextInternalId) {
                    // Direction is true when the next position is greater, for example a move from
                    // 2 to 3.
                    trackScrolled("SCROLLED_HORIZONTAL", action.nextPosition > currentIndex, action.isUserAction)
                }
                cachedId = action.nextInternalId
                currentIndex = action.nextPosition
                // Saved so that Initialize can restore currentIndex through getIntOrZero.
                feedStateUseCase.putNullableInt(feedKey, action.nextPosition)
                feedSnapshotUseCase.changeActiveVideos(feedKey, action.threadInternalId, action.nextInternalId, true)
            }

            is CollapseFeed -> {
                isExpanded = false
                // The flag and the use case are changed together, so isExpanded always matches the
                // last value sent.
                feedUseCase.setIsActiveScreen(feedKey, false)
            }

            is ExpandFeed -> {
                isExpanded = true
                feedUseCase.setIsActiveScreen(feedKey, true)
            }

            is Reset -> handleReset()

            is ReloadCurrentItem -> feedCurrentItemUseCase.refresh()

            is RequestInitial -> loadInitial()

            is RequestMore -> loadMore()

            is FeedThreadAppend -> {
                val thread = currentThread
                // Pages requested for any thread other than currentThread are dropped.
                if (thread != null && thread.threadInternalId == action.threadInternalId) {
                    feedContentPagingCommandUseCase.appendPage(
                        action.threadInternalId,
                        action.threadOriginContentId,
                        feedKey
                    )
                }
            }

            is FeedThreadPrepend -> handleThreadPrepend(action)

            is FeedThreadRefresh -> feedContentPagingCommandUseCase.jumpToPage(
                feedKey,
                action.threadInternalId,
                action.threadOriginContentId,
                action.initPosition
            )

            is OpenHashTag -> {
                val tagId = action.tagId
                // The tag id must be one of the entity's tags; first throws NoSuchElementException
                // otherwise.
                val tagName = action.entity.tags.first { it.id == tagId }.name
                if (getFeedTag() != tagName) {
                    hashTagFeedNavigationUseCase.openTag(tagId, tagName, innerTab)
                }
            }

            is OpenProfile -> {
                val entity = action.entity
                // Without a signed-in user, neither the analytics event is sent nor the profile
                // opened.
                val user = authLocalDataSource.getUser()
                if (user != null) {
                    val userId = user.id
                    val isPlaying = feedPlayerStateUseCase.isActive(feedKey)
                    val watchedDuration = feedPlayerStateUseCase.getPosition(feedKey)
                    val duration = entity.duration.toFloat()
                    // Share of the video watched. For example, 15 of 60 gives 0.25, and a duration
                    // of 0 gives 0 instead of dividing by zero.
                    val progress = if (duration > 0f) watchedDuration / duration else 0f
                    val attrs = entity.toVideoAttrs(feedType)
                    val params = VideoEventParams(
                        attrs,
                        watchedDuration = watchedDuration.toInt(),
                        watchedPercent = progress,
                        isSelf = userId.toString() == attrs.authorId,
                        isPaused = !isPlaying
                    )
                    videoAnalytics.tracker?.track(
                        AnalyticsChannel.STREAM,
                        Event("VIDEO", "CLICKED_PROFILE", params.toStreamParams().toList())
                    )
                    videoAnalytics.tracker?.track(
                        AnalyticsChannel.AMPLITUDE,
                        Event("VIDEO", "CLICKED_PROFILE", params.toAmplitudeParams().toList())
                    )
                    val authorId = entity.author.id
                    // The previous screen is always given as MAIN_FEED, whatever feedType is.
                    viewModelScope.launch { profileNavigator.openProfile(authorId, ProfilePrevScreenAttrs(ScreenName.MAIN_FEED), null) }
                }
            }

            is OpenShare -> {
                val entity = action.entity
                val isPlaying = feedPlayerStateUseCase.isActive(feedKey)
                val watchedDuration = feedPlayerStateUseCase.getPosition(feedKey)
                val duration = entity.duration.toFloat()
                val progress = if (duration > 0f) watchedDuration / duration else 0f
                val params = VideoEventParams(
                    entity.toVideoAttrs(feedType),
                    watchedDuration = watchedDuration.toInt(),
                    watchedPercent = progress,
                    isPaused = !isPlaying
                )
                // The share click is tracked whether or not a user is signed in; only the dialog
                // needs one.
                videoAnalytics.tracker?.track(
                    AnalyticsChannel.STREAM,
                    Event("VIDEO", "CLICKED_SHARE", params.toStreamParams().toList())
                )
                videoAnalytics.tracker?.track(
                    AnalyticsChannel.AMPLITUDE,
                    Event("VIDEO", "CLICKED_SHARE", params.toAmplitudeParams().toList())
                )
                val user = authLocalDataSource.getUser()
                if (user != null) {
                    val isDownloading = action.isDownloading
                    // The owner is the origin's user when the entity has an origin with a user,
                    // and the entity's author otherwise.
                    val ownerId = entity.origin?.user?.id ?: entity.author.id
                    val isOwner = ownerId == user.id
                    val gson: Gson = GsonWithOffsetDateTimeTypeAdapter.gson
                    // The entity is sent as JSON built by the Gson instance that has the
                    // OffsetDateTime adapter. The callback dispatches Rebuild, which posts the
                    // current model again.
                    mainNavigator.showFeedEntityDialog(
                        feedType,
                        gson.toJson(entity),
                        FeedEntityExtras { dispatch(Rebuild) },
                        isDownloading,
                        isOwner
                    )
                }
            }

            is Refresh -> handleRefresh(action)

            is ChangeLike -> {
                Logger.tag(javaClass.simpleName)
                Logger.d("handleSendReactions")
                // Cancelling first means only the latest ChangeLike can still be running.
                reactionJob?.cancel()
                reactionJob = viewModelScope.launch {
                    handleChangeReactions(action)
                }
            }

            is ShowOrigin -> {
                val entity = action.entity
                val isPlaying = feedPlayerStateUseCase.isActive(feedKey)
                val watchedDuration = feedPlayerStateUseCase.getPosition(feedKey)
                val duration = entity.duration.toFloat()
                // Same progress rule as in OpenProfile, including 0 for a zero duration.
                val progress = if (duration > 0f) watchedDuration / duration else 0f
                val params = VideoEventParams(
                    entity.toVideoAttrs(feedType),
                    watchedDuration = watchedDuration.toInt(),
                    watchedPercent = progress,
                    isPaused = !isPlaying
                )
                videoAnalytics.tracker?.track(
                    AnalyticsChannel.STREAM,
                    Event("VIDEO", "back_to_origin_clicked", params.toStreamParams().toList())
                )
                videoAnalytics.tracker?.track(
                    AnalyticsChannel.AMPLITUDE,
                    Event("VIDEO", "back_to_origin_clicked", params.toAmplitudeParams().toList())
                )
                val target = action.entity
                // Jumps to position 0 of the target thread, which is addressed by the origin id
                // or, for an entity without origin, its own id.
                handleRepositionItem(0, target.threadInternalId, target.origin?.id ?: target.id)
            }

            is StartTrackingVideoProgress -> handleStartTracking()

            is StopTrackingVideoProgress -> handleStopTracking(action)

            is Subscribe -> authNavigationUseCase.authenticate({
                subscriptionUseCase.subscribe(action.userId)
            })

            is OpenComments -> {
                val entity = action.entity
                // The fifth argument is true for an entity without an origin. The authors-only
                // flag is true only for the AUTHORS reply permission, and missing answer settings
                // give false and a null permission name.
                val params = CommentsVideoArgs(
                    entity.author.id.toString(),
                    entity.author.nickname,
                    feedType,
                    entity.id.toString(),
                    entity.origin == null,
                    entity.origin?.id,
                    entity.viewsCount,
                    entity.commentsCount,
                    entity.likesCount,
                    entity.sharesCount,
                    entity.duration,
                    entity.answerSettings?.threadPrivacyInfoData?.replyPermissionType == ThreadPrivacyInfo.ReplyPermissionType.AUTHORS,
                    entity.answerSettings?.threadPrivacyInfoData?.replyPermissionType?.name,
                    entity.previewUrl,
                    entity.author.isSubscribed,
                    entity.description,
                    null,
                    entity.theme?.id,
                    entity.theme?.name
                )
                mainNavigator.showCommentThread(entity.id, entity.author.id, action.commentId, action.replyId, params)
            }

            is ShareAction -> handleShare(action)

            is Rebuild -> uiState.value = Loaded(getUiModel())

            is OpenRecommenderLegal -> {
                // Opening and closing the recommender legal screen do the same two steps: clear
                // the legal state, then refresh the current item.
                recommenderLegalUseCase.clearLegalState()
                feedCurrentItemUseCase.refresh()
            }

            is CloseRecommenderLegal -> {
                recommenderLegalUseCase.clearLegalState()
                feedCurrentItemUseCase.refresh()
            }

            // Handled synchronously in dispatch
            is SyncThread -> {
            }
        }
    }

    /**
     * A new sort order starts the feed from its first thread.
     */
    open suspend fun onChangeSorting(action: ChangeSorting) {
        // The stored positions are dropped on the IO dispatcher.
        withContext(Dispatchers.IO) {
            feedStateUseCase.remove(feedKey)
        }
    }

    /**
     * Stops the collectors and loads and zeroes the positions. It leaves uiState, the stores,
     * cachedId, threadJob and reactionJob as they are, so the last model stays posted until
     * Initialize starts new collectors.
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
        pendingPosition = -1L
    }

    suspend fun handleThreadPrepend(action: FeedThreadPrepend) {
        val threadInternalId = action.threadInternalId
        val threadOriginContentId = action.threadOriginContentId
        val thread = currentThread
        // Like append, prepending is honoured only for the active thread.
        if (thread != null && thread.threadInternalId == threadInternalId) {
            feedContentPagingCommandUseCase.prependPage(threadInternalId, threadOriginContentId, feedKey)
        }
    }

    suspend fun handleInitialize(action: Initialize) {
        // feedType and innerTab are set before onStart, so subclass start code already sees the
        // new values.
        feedType = action.feedType
        innerTab = action.isInnerTab
        onStart()
        // Positions are restored after onStart and before the collectors start, so the first
        // thread emission already carries the saved currentThreadIndex.
        currentThreadIndex = feedStateUseCase.getInt(feedKey)
        currentIndex = feedStateUseCase.getIntOrZero(feedKey)
        pagingJob = viewModelScope.launch {
            // Each collector copies the latest model and replaces only its own field, so threads
            // and the current item merge into one UiModel instead of overwriting each other.
            feedPagingDataUseCase.observeThreads(feedKey).collect { threads ->
                uiState.value = Loaded(getUiModel().copy(threads = threads, currentThreadPosition = currentThreadIndex))
            }
        }
        currentItemJob = viewModelScope.launch {
            // The stream is opened with the subclass's title, tag and paging flag, plus the
            // requested repeats orientation.
            feedCurrentItemUseCase.openStream(
                feedKey,
                feedType,
                getFeedTitle(),
                getFeedTag(),
                isPaginating(),
                action.repeatsOrientation
            ).collect { item ->
                uiState.value = Loaded(getUiModel().copy(currentItem = item))
            }
        }
        bookmarkJob = viewModelScope.launch {
            bookmarkSavedUseCase.observeSaved().collect {
                // A bookmark change reloads the current item from the store (as a like does) and
                // posts the model again so views rebind with the new saved state.
                feedCurrentItemUseCase.deleteItem(feedKey)
                uiState.value = Loaded(getUiModel())
            }
        }
    }

    /**
     * Order matters here. Running work is cancelled and positions are zeroed, an empty model is
     * posted on main, the snapshot, cache, saved positions and player state are cleared, and only
     * then does the subclass reload. The Initialize collectors keep running and fill the model
     * again.
     */
    suspend fun handleRefresh(action: Refresh) {
        loadJob?.cancel()
        threadJob?.cancel()
        currentIndex = 0
        currentThreadIndex = 0
        currentThread = null
        pendingPosition = -1L
        withContext(Dispatchers.Main) {
            uiState.value = Loaded(UiModel(null, emptyList(), 0, isRefreshAllowed()))
        }
        feedSnapshotUseCase.clear(feedKey)
        withContext(Dispatchers.IO) {
            feedCacheUseCase.clear(feedKey)
        }
        feedStateUseCase.remove(feedKey)
        feedPlayerStateUseCase.reset(feedKey)
        refreshContent()
    }

    /**
     * Reports the current video as left by a scroll, with how much of it played and whether the
     * scroll was the user's.
     */
    private suspend fun trackScrolled(eventName: String, scrollDirection: Boolean, isUserAction: Boolean) {
        // The player state is brought up to date before its position is read.
        feedPlayerStateUseCase.syncState(feedKey)
        // Without a current item no event is sent, although the player state has already been
        // synced.
        val entity = feedCurrentItemUseCase.fetchProfile() ?: return
        val watchedDuration = feedPlayerStateUseCase.getPosition(feedKey)
        val params = VideoEventParams(
            entity.toVideoAttrs(feedType),
            watchedDuration = watchedDuration.toInt(),
            watchedPercent = if (entity.duration > 0) watchedDuration.toFloat() / entity.duration else 0f,
            scrollDirection = scrollDirection,
            autoScroll = !isUserAction,
            isPaused = !feedPlayerStateUseCase.isActive(feedKey)
        )
        videoAnalytics.tracker?.track(AnalyticsChannel.STREAM, Event("VIDEO", eventName, params.toStreamParams().toList()))
        videoAnalytics.tracker?.track(AnalyticsChannel.AMPLITUDE, Event("VIDEO", eventName, params.toAmplitudeParams().toList()))
    }

    suspend fun handleShare(action: ShareAction) {
        // The share is tracked before the link is created. A null deeplink leaves uiState
        // unchanged.
        videoAnalytics.trackShareCompleted(action.entity.toVideoAttrs(feedType), VideoAnalytics.ShareAction.LINK)
        val deeplink = deeplinkHGeneratorInteractor.createContentDeeplink(action.entity.id) ?: return
        // The deeplink state still carries the current model. The next Loaded written by a
        // collector or handler replaces it.
        uiState.value = DeeplinkReadyState(getUiModel(), deeplink)
    }

    suspend fun handleStartTracking() {
        // While seeking, the video is paused and the seek bar shows; stopping reverses both and
        // stores the new position.
        feedPlayerStateUseCase.setPlaying(feedKey, false)
        feedPlayerStateUseCase.setVisible(feedKey, true)
        feedPlayerStateUseCase.syncState(feedKey)
        feedCurrentItemUseCase.refresh()
    }

    suspend fun handleStopTracking(action: StopTrackingVideoProgress) {
        val entity = action.entity
        // The float value is truncated, so 12.9 becomes 12.
        val progress = action.value.toLong()
        feedPlayerStateUseCase.setPlaying(feedKey, true)
        feedPlayerStateUseCase.setVisible(feedKey, false)
        feedPlayerStateUseCase.setMinDuration(progress, feedKey)
        feedPlayerStateUseCase.syncState(feedKey)
        feedCurrentItemUseCase.refresh()
        val params = VideoEventParams(entity.toVideoAttrs(feedType))
        videoAnalytics.tracker?.track(
            AnalyticsChannel.STREAM,
            Event("VIDEO", "REWIND", params.toStreamParams().toList())
        )
        videoAnalytics.tracker?.track(
            AnalyticsChannel.AMPLITUDE,
            Event("VIDEO", "REWIND", params.toAmplitudeParams().toList())
        )
    }

    // Moves inside the loaded items of the active thread, otherwise reloads the thread at the position
    suspend fun handleRepositionItem(position: Int, threadInternalId: Long, threadOriginContentId: Long) {
        // The position is saved before either path is taken.
        feedStateUseCase.putNullableInt(feedKey, position)
        val uiModel = getUiModel()
        val thread = uiModel.threads.firstOrNull { it.isActive }
        val videos = thread?.videos
        // -1 stands for no active thread or no loaded videos; it fails the >= 0 check and forces
        // the refresh path.
        val firstPosition = videos?.firstOrNull()?.entity?.position ?: -1
        val lastPosition = videos?.lastOrNull()?.entity?.position ?: -1
        // Example: if the active thread has positions 5..9 loaded, position 7 only moves the
        // thread locally, while 12 triggers a refresh at 12.
        if (thread != null && firstPosition >= 0 && lastPosition >= 0 && position in firstPosition..lastPosition) {
            // indexOf finds the first thread equal to the active one, which is where the copy is
            // put back.
            val index = uiModel.threads.indexOf(thread)
            val threads = uiModel.threads.toMutableList()
            // The list is copied and only the active thread is replaced, so observers receive a
            // new list instance.
            threads[index] = thread.copy(currentVideoPosition = position)
            uiState.value = Loaded(uiModel.copy(threads = threads))
            return
        }
        // Builds the same values a FeedThreadRefresh action would carry and makes the same
        // jumpToPage call as that action.
        val refresh = FeedThreadRefresh(threadInternalId, threadOriginContentId, position)
        feedContentPagingCommandUseCase.jumpToPage(
            feedKey,
            refresh.threadInternalId,
            refresh.threadOriginContentId,
            refresh.initPosition
        )
    }

    /**
     * Run by RequestInitial.
     */
    abstract suspend fun loadInitial()

    /**
     * Run by RequestMore.
     */
    abstract suspend fun loadMore()

    /**
     * Run last by Refresh, after all stores for feedKey have been cleared.
     */
    abstract suspend fun refreshContent()

    /**
     * Every subtype is routed by handleAction's when; SyncThread is handled in dispatch instead.
     */
    sealed class Action

    data class Back(val entity: FeedEntity) : Action()

    class ChangeMuted(val muted: Boolean) : Action()

    /**
     * Only entity and progress are read by the handler.
     */
    data class ChangeCurrentProgress(val entity: FeedEntity, val progressPercentage: Float, val progress: Long) : Action()

    data class ChangeLike(val entity: FeedEntity, val isChecked: Boolean) : Action()

    data class ChangeSorting(val view: View, val isActivated: Boolean) : Action()

    data class ChangeThread(val feedThread: FeedThreadUiModel, val isUserAction: Boolean) : Action()

    /**
     * nextInternalId becomes cachedId, and nextPosition becomes currentIndex and the saved
     * position.
     */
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

    /**
     * repeatsOrientation is forwarded to the current-item stream.
     */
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

    /**
     * Posted by handleShare once a deeplink is available.
     */
    class DeeplinkReadyState(uiModel: UiModel, val deeplink: String) : UiState(uiModel)

    data class ShareAction(val entity: FeedEntity) : Action()

    data class ShowOrigin(val entity: FeedEntity) : Action()

    data class StartTrackingVideoProgress(val entity: FeedEntity, val value: Float) : Action()

    /**
     * Every state carries the full model, so getUiModel works whatever the subtype.
     */
    sealed class UiState(val uiModel: UiModel)

    data class StopTrackingVideoProgress(val entity: FeedEntity, val value: Float) : Action()

    data class Subscribe(val userId: Long) : Action()

    /**
     * currentThreadPosition comes from currentThreadIndex on each thread emission.
     * isRefreshEnabled is false initially and comes from isRefreshAllowed after Refresh.
     */
    data class UiModel(
        val currentItem: FeedCurrentUiModel?,
        val threads: List<FeedThreadUiModel>,
        val currentThreadPosition: Int,
        val isRefreshEnabled: Boolean
    )

    /**
     * CollapseFeed and ExpandFeed set isExpanded and pass the same flag to
     * feedUseCase.setIsActiveScreen.
     */
    object CollapseFeed : Action()

    object ExpandFeed : Action()
}
