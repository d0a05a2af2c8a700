/*
 * Drives a single feed screen identified by feedKey. Initial load, load-more and refresh go to the
 * main paging use case with a fixed feed config id, and the base FeedViewModel handles the other
 * feed features. handleAction records the starting position from HandleArgs and handles Back.
 * onStart then either keeps the existing state or resets it and refreshes at that position, so
 * HandleArgs must arrive before onStart for the position to take effect.
 */
package com.welvono.app

class TopicalNewFeedViewModel(
    private val mainFeedPagingCommandUseCase: MainFeedPagingCommandUseCase,
    feedUseCase: FeedUseCase,
    feedCacheUseCase: FeedCacheUseCase,
    feedCurrentItemUseCase: FeedCurrentItemUseCase,
    feedSnapshotUseCase: FeedSnapshotUseCase,
    feedContentPagingCommandUseCase: FeedContentPagingCommandUseCase,
    feedPagingDataUseCase: FeedPagingDataUseCase,
    feedStateUseCase: FeedStateUseCase,
    feedPlayerStateUseCase: FeedPlayerStateUseCase,
    authLocalDataSource: AuthLocalDataSource,
    reactionsUseCase: ReactionsUseCase,
    feedPreviewsUseCase: FeedPreviewsUseCase,
    subscriptionUseCase: SubscriptionUseCase,
    videoAnalytics: VideoAnalytics,
    feedAnalytics: FeedAnalytics,
    mainNavigator: MainNavigator,
    bottomNavigator: BottomNavigator,
    profileNavigator: ProfileNavigator,
    discoverFeedNavigationUseCase: DiscoverFeedNavigationUseCase,
    hashTagFeedNavigationUseCase: HashTagFeedNavigationUseCase,
    authNavigationUseCase: AuthNavigationUseCase,
    hashTagUseCase: HashTagUseCase,
    bookmarkSavedUseCase: BookmarkSavedUseCase,
    deeplinkHInteractor: DeeplinkHGeneratorInteractor,
    featureToggle: FeatureToggle,
    profileAnalytics: ProfileAnalytics,
    recommenderLegalUseCase: RecommenderLegalUseCase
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
    deeplinkHGeneratorInteractor = deeplinkHInteractor,
    featureToggle = featureToggle,
    profileAnalytics = profileAnalytics,
    recommenderLegalUseCase = recommenderLegalUseCase
) {

    // feedStateUseCase is kept here under this name so onStart can use it directly.
    private val featureStateUseCase = feedStateUseCase
    private val playerStateUseCase = feedPlayerStateUseCase
    private val mainNavigator: MainNavigator = mainNavigator
    // bottomNavigator is used only here, for Back with a tab host, and is not passed to
    // FeedViewModel.
    private val bottomNavigator: BottomNavigator = bottomNavigator
    override val profileNavigator: ProfileNavigator = profileNavigator

    // Key under which paging, feature state and player state are looked up for this feed.
    override val feedKey: String = "TopicalNewFeed"

    // Starts at 0 and changes only through HandleArgs; onStart uses it as the position for its
    // refresh.
    private var currentPosition: Int = 0

    override suspend fun loadInitial() {
        mainFeedPagingCommandUseCase.loadInitial(feedKey, "new-main-feed-config")
    }

    override suspend fun loadMore() {
        mainFeedPagingCommandUseCase.loadMore(feedKey, "new-main-feed-config")
    }

    override suspend fun refreshContent() {
        // A null position priority is passed here, whereas onStart passes currentPosition.
        mainFeedPagingCommandUseCase.refresh(feedKey, "new-main-feed-config", positionPriority = null)
    }

    override suspend fun onStart() {
        // Keep the already loaded feed instead of reloading it.
        if (featureStateUseCase.contains(feedKey) && uiState.value?.uiModel?.threads?.isNotEmpty() == true) {
            return
        }
        // State and player state for feedKey are cleared before the refresh at currentPosition.
        featureStateUseCase.remove(feedKey)
        playerStateUseCase.reset(feedKey)
        mainFeedPagingCommandUseCase.refresh(feedKey, "new-main-feed-config", currentPosition)
    }

    fun handleAction(action: FeedAction) {
        when (action) {
            is HandleArgs -> {
                currentPosition = action.initialPosition
            }

            is Back -> {
                // hasTabHost true pops the bottom navigation stack, and false navigates back on
                // the main navigator.
                if (action.hasTabHost)
                    bottomNavigator.popBack()
                else
                    mainNavigator.navigateBack()
            }
        }
    }

    // Actions accepted by handleAction; its when covers both subclasses.
    sealed class FeedAction
    data class HandleArgs(val initialPosition: Int) : FeedAction()
    data class Back(val hasTabHost: Boolean) : FeedAction()
}
