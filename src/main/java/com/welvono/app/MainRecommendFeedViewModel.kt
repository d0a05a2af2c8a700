/*
 * Runs the recommendation feed on top of FeedViewModel. It supplies a fixed feed key and sends
 * initial load, paging and refresh to the paging command use case along with the current config
 * key. At construction it observes uiStateHolder and starts two collectors in viewModelScope. A
 * true refresh-timer emission dispatches Refresh, and a topical SyncState.Idle posts Idle to the
 * state LiveData. onStart reloads the config key. It then either loads content for a pending
 * refresh interval and stores the returned positions, or refreshes from the saved position unless
 * content is already on screen.
 */
package com.welvono.app

import androidx.lifecycle.viewModelScope
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MainRecommendFeedViewModel(
    private val mainFeedPagingCommandUseCase: MainFeedPagingCommandUseCase,
    private val mainFeedUseCase: FeedInteractor2,
    private val feedUseCase: FeedUseCase,
    private val refreshTimerUseCase: RefreshTimerUseCase,
    feedCacheUseCase: FeedCacheUseCase,
    feedCurrentItemUseCase: FeedCurrentItemUseCase,
    feedSnapshotUseCase: FeedSnapshotUseCase,
    feedContentPagingCommandUseCase: FeedContentPagingCommandUseCase,
    feedPagingDataUseCase: FeedPagingDataUseCase,
    private val feedStateUseCase: FeedStateUseCase,
    feedPlayerStateUseCase: FeedPlayerStateUseCase,
    authLocalDataSource: AuthLocalDataSource,
    reactionsUseCase: ReactionsUseCase,
    feedPreviewsUseCase: FeedPreviewsUseCase,
    subscriptionUseCase: SubscriptionUseCase,
    videoAnalytics: VideoAnalytics,
    feedAnalytics: FeedAnalytics,
    private val mainNavigator: MainNavigator,
    profileNavigator: ProfileNavigator,
    discoverFeedNavigationUseCase: DiscoverFeedNavigationUseCase,
    hashTagFeedNavigationUseCase: HashTagFeedNavigationUseCase,
    authNavigationUseCase: AuthNavigationUseCase,
    hashTagUseCase: HashTagUseCase,
    bookmarkSavedUseCase: BookmarkSavedUseCase,
    deeplinkHGeneratorInteractor: DeeplinkHGeneratorInteractor,
    featureToggle: FeatureToggle,
    profileAnalytics: ProfileAnalytics,
    private val topicalEventUseCase: TopicalEventUseCase,
    recommenderLegalUseCase: RecommenderLegalUseCase,
) : FeedViewModel(
    feedUseCase = feedUseCase,
    feedCacheUseCase = feedCacheUseCase,
    feedCurrentItemUseCase = feedCurrentItemUseCase,
    feedSnapshotUseCase = feedSnapshotUseCase,
    feedContentPagingCommandUseCase = feedContentPagingCommandUseCase,
    feedPagingDataUseCase = feedPagingDataUseCase,
    feedStateUseCase = feedStateUseCase,
    feedPlayerStateUseCase = feedPlayerStateUseCase,
    authLocalDataSource = authLocalDataSource,
    reactionsUseCase = reactionsUseCase,
    feedPreviewsUseCase = feedPreviewsUseCase,
    subscriptionUseCase = subscriptionUseCase,
    videoAnalytics = videoAnalytics,
    feedAnalytics = feedAnalytics,
    mainNavigator = mainNavigator,
    profileNavigator = profileNavigator,
    discoverFeedNavigationUseCase = discoverFeedNavigationUseCase,
    hashTagFeedNavigationUseCase = hashTagFeedNavigationUseCase,
    authNavigationUseCase = authNavigationUseCase,
    hashTagUseCase = hashTagUseCase,
    bookmarkSavedUseCase = bookmarkSavedUseCase,
    deeplinkHGeneratorInteractor = deeplinkHGeneratorInteractor,
    featureToggle = featureToggle,
    profileAnalytics = profileAnalytics,
    recommenderLegalUseCase = recommenderLegalUseCase
) {

    // Serves as the key for saved feed positions, player state and every paging command, and is
    // also returned as feedKey.
    private val feedTag: String = "MainRecommenderFeed"
    // Fixed at true, so isPaginating always reports true.
    private val isRecommenderEnabled: Boolean = true
    // Initial config key for paging calls; every onStart replaces it with
    // mainFeedUseCase.getFeedId() before loading anything.
    private var recommenderConfigKey: String = "recommender-spich-config"
    // When greater than zero at onStart, selects the loadContent path; only a successful load
    // resets it to 0, so after a failure the next onStart tries again.
    var refreshIntervalMillis: Long = 0L
    // FirstItemViewReporter sends this as commentId and then clears it to 0; lastViewTime below is
    // sent as replyId and is not cleared there.
    var pendingViewTime: Long = 0
    var lastViewTime: Long = 0

    sealed class MainRecommendFeedState
    object Idle : MainRecommendFeedState()

    // Private, but the nested observers can still write it; other classes only read it through
    // state.
    private val stateLiveData = SingleLiveData<MainRecommendFeedState>()
    val state: SingleLiveData<MainRecommendFeedState> = stateLiveData

    // collect suspends for as long as the topical event flow keeps emitting, turning each
    // SyncState.Idle into an Idle state and ignoring every other state.
    class TopicalEventCollector(
        private val viewModel: MainRecommendFeedViewModel,
        private val topicalEventUseCase: TopicalEventUseCase
    ) {
        suspend fun collect() {
            topicalEventUseCase.observe()
                .collect(ContentStateObserver(viewModel))
        }

        class ContentStateObserver(
            private val viewModel: MainRecommendFeedViewModel
        ) : FlowCollector<SyncState> {
            override suspend fun emit(value: SyncState) {
                when (value) {
                    is SyncState.Idle -> {
                        viewModel.stateLiveData.value = Idle
                    }
                    else -> {
                    }
                }
            }
        }
    }

    class FirstItemViewReporter(
        private val viewModel: MainRecommendFeedViewModel,
        private val currentItem: FeedCurrentUiModel,
    ) {
        /**
         * Reads both times before dispatching OpenComments for the current entity, then clears
         * only pendingViewTime, so a repeated report sends commentId 0 with the same replyId.
         */
        suspend fun report() {
            val entity = currentItem.entity
            val pendingViewTime = viewModel.pendingViewTime
            val lastViewTime = viewModel.lastViewTime
            viewModel.dispatch(FeedViewModel.OpenComments(entity = entity, commentId = pendingViewTime, replyId = lastViewTime))
            viewModel.pendingViewTime = 0
        }
    }

    // Declared before the init block so it is already set when init registers it, because Kotlin
    // runs property initializers and init blocks in declaration order.
    private val observer = LiveDataObserver(this, 1)
    init {
        uiStateHolder.observeForever(observer)
        // Inside launch, this is the launched coroutine's scope; its class name becomes the log
        // tag. Both collectors run in separate coroutines and are cancelled together with
        // viewModelScope.
        viewModelScope.launch { RefreshTimerCollector(this@MainRecommendFeedViewModel, refreshTimerUseCase).collect(this) }
        viewModelScope.launch { TopicalEventCollector(this@MainRecommendFeedViewModel, topicalEventUseCase).collect() }
    }

    class RefreshTimerCollector(
        private val viewModel: MainRecommendFeedViewModel,
        private val refreshTimerUseCase: RefreshTimerUseCase
    ) {
        suspend fun collect(scope: CoroutineScope) {
            refreshTimerUseCase.refreshState()
                .collect(InactiveTimerObserver(scope, viewModel))
        }

        class InactiveTimerObserver(
            private val scope: CoroutineScope,
            private val viewModel: MainRecommendFeedViewModel
        ) : FlowCollector<Boolean> {
            /**
             * Only true triggers a refresh; false emissions are ignored.
             */
            override suspend fun emit(value: Boolean) {
                if (value) {
                    Logger.tag(scope.javaClass.simpleName)
                    Logger.debug("refresh by inactive timer")
                    viewModel.dispatch(FeedViewModel.Refresh)
                }
            }
        }
    }

    override val feedKey: String get() {
        return feedTag
    }

    override fun isPaginating(): Boolean {
        return isRecommenderEnabled
    }

    override suspend fun loadInitial() {
        mainFeedPagingCommandUseCase.loadInitial(
            feedTag = feedTag,
            configKey = recommenderConfigKey
        )
    }

    override suspend fun loadMore() {
        mainFeedPagingCommandUseCase.loadMore(
            feedTag = feedTag,
            configKey = recommenderConfigKey
        )
    }

    // Refreshes with no position priority, unlike the two refreshes in onStart, which pass a saved
    // or loaded position.
    override suspend fun refreshContent() {
        mainFeedPagingCommandUseCase.refresh(
            feedTag = feedTag,
            configKey = recommenderConfigKey,
            positionPriority = null,
        )
    }

    // Example: with refreshIntervalMillis = 30000, loadContent gets 30000 and the saved position.
    // On success, a result of (12, 3) stores 12 and 3, resets player state and refreshes with
    // priority 12. On failure it logs, stores 0 as the nullable position and keeps the interval.
    override suspend fun onStart() {
        // Read before anything in this method writes the feed state, so it is the position saved
        // by an earlier session.
        val oldPosition = feedStateUseCase.getInt(feedTag)
        recommenderConfigKey = mainFeedUseCase.getFeedId()
        if (refreshIntervalMillis > 0) {
            mainFeedUseCase.loadContent(feedTag, refreshIntervalMillis, oldPosition).fold(
                onSuccess = {
                refreshIntervalMillis = 0
                val (entityPosition, adapterPosition) = it
                feedStateUseCase.putInt(feedTag, entityPosition)
                feedStateUseCase.putNullableInt(feedTag, adapterPosition)
                feedPlayerStateUseCase.reset(feedTag)
                mainFeedPagingCommandUseCase.refresh(
                    feedTag = feedTag,
                    configKey = recommenderConfigKey,
                    positionPriority = entityPosition
                )
            }, onFailure = {
                Logger.tag(javaClass.simpleName)
                Logger.error(it)
                    feedStateUseCase.putNullableInt(feedTag, 0)
            })
        } else {
            // check position
            if (feedStateUseCase.contains(feedTag)) {
                // A saved position plus a UI model with threads means content is already shown, so
                // no refresh happens. A null state or an empty thread list falls through to the
                // refresh below.
                if (!uiState.value?.uiModel?.threads.isNullOrEmpty()) {
                    return
                }
            }
            // Writes the old position back so the entry exists, then refreshes with that position
            // as the priority.
            feedStateUseCase.putInt(feedTag, oldPosition)
            mainFeedPagingCommandUseCase.refresh(
                feedTag = feedTag,
                configKey = recommenderConfigKey,
                positionPriority = oldPosition
            )
        }
    }
}
