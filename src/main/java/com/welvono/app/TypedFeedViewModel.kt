/*
 * Drives a feed filtered by a type id, backing the shared FeedViewModel paging hooks with the
 * typed paging command use case. A HandleArgs action must arrive first: it stores the filter,
 * start position, static ids and content id. onInitialize then loads the feed from the static ids,
 * saves the start position and refreshes from it, unless threads for this feed were already
 * restored. The initial load, load-more, refresh and initialize paths are all keyed by the same
 * source id, so this instance's state sits under its own key.
 */
package com.welvono.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TypedFeedViewModel(
    private val bottomNavigator: BottomNavigator,
    private val typedFeedUseCase: SectionFeedUseCase,
    private val typedFeedPagingCommandUseCase: TypedFeedPagingCommandUseCase,
    val contentAnalytics: ContentPreviewTracker,
    override val feedCurrentItemUseCase: FeedCurrentItemUseCase,
    feedUseCase: FeedUseCase,
    feedCacheUseCase: FeedCacheUseCase,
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
    override val profileNavigator: ProfileNavigator,
    discoverFeedNavigationUseCase: DiscoverFeedNavigationUseCase,
    hashTagFeedNavigationUseCase: HashTagFeedNavigationUseCase,
    authNavigationUseCase: AuthNavigationUseCase,
    hashTagUseCase: HashTagUseCase,
    bookmarkSavedUseCase: BookmarkSavedUseCase,
    deeplinkHGeneratorInteractor: DeeplinkHGeneratorInteractor,
    featureToggle: FeatureToggle,
    profileAnalytics: ProfileAnalytics,
    recommenderLegalUseCase: RecommenderLegalUseCase
) : FeedViewModel(
    feedUseCase,
    feedCacheUseCase,
    feedCurrentItemUseCase,
    feedSnapshotUseCase,
    feedContentPagingCommandUseCase,
    feedPagingDataUseCase,
    feedStateUseCase,
    feedPlayerStateUseCase,
    authLocalDataSource,
    reactionsUseCase,
    feedPreviewsUseCase,
    subscriptionUseCase,
    videoAnalytics,
    feedAnalytics,
    mainNavigator,
    profileNavigator,
    discoverFeedNavigationUseCase,
    hashTagFeedNavigationUseCase,
    authNavigationUseCase,
    hashTagUseCase,
    bookmarkSavedUseCase,
    deeplinkHGeneratorInteractor,
    featureToggle,
    profileAnalytics,
    recommenderLegalUseCase
) {
    // Feed type id from HandleArgs. It stays empty until set and is passed as the filter to every
    // paging call.
    private var filter: String = ""
    // Ids handed to typedFeedUseCase.load when initializing without restored threads.
    private var staticDataIds: List<Long> = emptyList()
    // Holds -1 until HandleArgs supplies a content id.
    var contentId: Long = -1L
    var pageIndex = 0
    // Start position from HandleArgs. It is saved in feed state and used as the refresh anchor on
    // a fresh initialize.
    private var initPosition = 0
    // Suffixed with the creation time in milliseconds, and returned as feedKey for the base class.
    val feedSourceId = "TYPED_FEED_SOURCE${System.currentTimeMillis()}"

    override val feedKey: String get() = feedSourceId

    override suspend fun loadInitial() = typedFeedPagingCommandUseCase.loadInitial(feedSourceId, filter)

    override suspend fun loadMore() = typedFeedPagingCommandUseCase.loadMore(feedSourceId, filter)

    // Always false for this feed, whatever its state.
    override fun isRefreshAllowed(): Boolean = false

    // Unlike onInitialize, this refreshes with a null position instead of initPosition.
    override suspend fun refreshContent() = typedFeedPagingCommandUseCase.refresh(feedSourceId, filter, null)

    override suspend fun onInitialize() {
        // Threads already restored for this feed are reused instead of loading the feed again
        val hasRestoredThreads = feedStateUseCase.contains(feedSourceId) &&
            !uiState.value?.uiModel?.threads.isNullOrEmpty()
        // The feed is loaded first, then the start position is saved under the feed key, then a
        // refresh starts from that position.
        if (!hasRestoredThreads) {
            typedFeedUseCase.load(feedSourceId, staticDataIds)
            feedStateUseCase.putInt(feedSourceId, initPosition)
            typedFeedPagingCommandUseCase.refresh(feedSourceId, filter, initPosition)
        }
        // Launched in viewModelScope, so the preview-opened report does not delay onInitialize's
        // return and is cancelled together with the view model.
        viewModelScope.launch { SendPreviewOpenedCoroutine(this@TypedFeedViewModel)() }
    }

    // HandleArgs only stores the arguments onInitialize reads. Back leaves through the bottom
    // navigator inside a tab host, otherwise through the main navigator.
    fun handleAction(action: Action) {
        when (action) {
            is HandleArgs -> {
                filter = action.feedTypeId
                initPosition = action.initPosition
                staticDataIds = action.staticDataIds
                contentId = action.contentId
            }
            is Back -> if (action.hasTabHost) bottomNavigator.back() else mainNavigator.back()
        }
    }

    // Base for the actions handleAction accepts. The when handles only Back and HandleArgs, so any
    // other subclass is silently ignored.
    abstract class Action

    data class Back(val hasTabHost: Boolean) : Action()

    data class HandleArgs(
        val feedTypeId: String,
        val initPosition: Int,
        val staticDataIds: List<Long>,
        val contentId: Long,
        val repeatsOrientation: Int = 0
    ) : Action()
}
