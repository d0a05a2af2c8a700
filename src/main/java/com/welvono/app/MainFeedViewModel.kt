/*
 * Runs the main feed on top of FeedViewModel, passing the fixed feed name and the current sort
 * order to mainFeedPagingCommandUseCase for initial loads, load-more and refresh. onChangeSorting
 * saves and adopts the new order. onInitialize either consumes a pending delayed refresh through
 * mainFeedUseCase, or refreshes from the saved position when nothing is stored or shown.
 */
package com.welvono.app

class MainFeedViewModel constructor(
    private val mainFeedPagingCommandUseCase: MainFeedPagingCommandUseCase,
    private val mainFeedUseCase: FeedInteractor2,
    private val feedUseCase: FeedUseCase,
    feedCacheUseCase: FeedCacheUseCase,
    feedCurrentItemUseCase: FeedCurrentItemUseCase,
    feedSnapshotUseCase: FeedSnapshotUseCase,
    feedContentPagingCommandUseCase: FeedContentPagingCommandUseCase,
    feedPagingDataUseCase: FeedPagingDataUseCase,
    private val feedOrderUseCase: FeedOrderStore,
    private val feedStateUseCase: FeedStateUseCase,
    feedPlayerStateUseCase: FeedPlayerStateUseCase,
    authLocalDataSource: AuthLocalDataSource,
    reactionsUseCase: ReactionsUseCase,
    feedPreviewsUseCase: FeedPreviewsUseCase,
    subscriptionUseCase: SubscriptionUseCase,
    videoAnalytics: VideoAnalytics,
    feedAnalytics: FeedAnalytics,
    mainNavigator: MainNavigator,
    profileNavigator: ProfileNavigator,
    discoverFeedNavigationUseCase: DiscoverFeedNavigationUseCase,
    hashTagFeedNavigationUseCase: HashTagFeedNavigationUseCase,
    authNavigationUseCase: AuthNavigationUseCase,
    hashTagUseCase: HashTagUseCase,
    bookmarkSavedUseCase: BookmarkSavedUseCase,
    deeplinkHGeneratorInteractor: DeeplinkHGeneratorInteractor,
    featureToggle: FeatureToggle,
    profileAnalytics: ProfileAnalytics,
    recommenderLegalUseCase: RecommenderLegalUseCase,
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
    recommenderLegalUseCase,
) {
    private val feedName = "MainFeed"

    // Returns the same name this class passes to its paging and state calls, so code that reads
    // feedKey uses the same key.
    override val feedKey: String
        get() = feedName

    // Read once at construction from the order store; after that, only onChangeSorting changes it.
    private var orderType: String = feedOrderUseCase.currentOrder()

    // Zero means no pending refresh. A positive value makes onInitialize call loadContent with it,
    // and it returns to zero only after that call succeeds, so a failure leaves it set for the
    // next onInitialize.
    var pendingRefreshDelay: Long = 0


    override suspend fun onChangeSorting(changeSorting: ChangeSorting) {
        val newOrderType = feedOrderUseCase.saveOrder(changeSorting.isActivated)
        Logger.tag(MainFeedViewModel::class.java.simpleName)
        Logger.d("onSortingChanged orderType = $orderType, isActivated = ${changeSorting.isActivated}")
        // Assigned after the log line, so the log shows the previous order next to the new flag.
        // It is also assigned before the base call, so any paging call made from there passes the
        // new order.
        orderType = newOrderType
        super.onChangeSorting(changeSorting)
    }

    override suspend fun loadInitial() {
        mainFeedPagingCommandUseCase.loadInitial(feedName, orderType)
    }

    override suspend fun loadMore() {
        mainFeedPagingCommandUseCase.loadMore(feedName, orderType)
    }

    override suspend fun refreshContent() {
        mainFeedPagingCommandUseCase.refresh(feedName, orderType, null)
    }

    override suspend fun onInitialize() {
        // Saved position for this feed. Both branches below start from it.
        val pos = feedStateUseCase.getInt(feedName)

        // A pending refresh reloads around the newly returned index; otherwise load only when nothing is shown yet.
        if (pendingRefreshDelay > 0) {
            val result = mainFeedUseCase.loadContent(feedName, pendingRefreshDelay, pos)
            // Example: with pendingRefreshDelay 5000 and saved position 12, loadContent gets
            // (feedName, 5000, 12); a result of (3, null) stores index 3, clears the duplicate
            // index, resets the player state and refreshes paging from 3.
            result.onSuccess { data ->
                val (newindex, duplicateIndex) = data

                pendingRefreshDelay = 0
                feedStateUseCase.putInt(feedName, newindex)
                feedStateUseCase.putNullableInt(feedName, duplicateIndex)
                feedPlayerStateUseCase.reset(feedName)
                mainFeedPagingCommandUseCase.refresh(feedName, orderType, newindex)
            }.onFailure {
                Logger.tag(this::class.java.simpleName)
                Logger.d(it)
                feedStateUseCase.putNullableInt(feedName, 0)
            }
        } else if (!feedStateUseCase.contains(feedName) || uiState.value?.uiModel?.threads.isNullOrEmpty()) {
            feedStateUseCase.putInt(feedName, pos)
            mainFeedPagingCommandUseCase.refresh(feedName, orderType, pos)
        }
    }

}
