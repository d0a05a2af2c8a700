/*
 * Sets up the shared feed view model for the with-replies recommender feed. Every paging call goes
 * to the injected paging use case with the same feed tag and config key, and FEED_NAME also keys
 * the stored feed state. onStart refreshes only when the feed has no stored state or no threads,
 * and it passes the stored page position. refreshContent passes no position.
 */
package com.welvono.app

// The with-replies feed pages through the main feeds' command use case, as MainTopicalViewModel
// pages the same feed.

class TopicalRecommenderWithRepliesFeedViewModel(
    private val mainFeedWithRepliesPagingCommandUseCase: MainFeedPagingCommandUseCase,
    feedUseCase: FeedUseCase,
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
    private val bottomNavigator: BottomNavigator,
    override val profileNavigator: ProfileNavigator,
    discoverFeedNavigationUseCase: DiscoverFeedNavigationUseCase,
    hashTagFeedNavigationUseCase: HashTagFeedNavigationUseCase,
    authNavigationUseCase: AuthNavigationUseCase,
    hashTagUseCase: HashTagUseCase,
    bookmarkSavedUseCase: BookmarkSavedUseCase,
    deeplinkHGeneratorInteractor: DeeplinkGenerator,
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
    deeplinkHGeneratorInteractor = deeplinkHGeneratorInteractor,
    featureToggle = featureToggle,
    profileAnalytics = profileAnalytics,
    recommenderLegalUseCase = recommenderLegalUseCase,
) {

    // Same constant as the feedTag and the state key below, so all of them refer to one feed
    // entry.
    override val feedKey: String get() = FEED_NAME

    override suspend fun loadInitial() {
        mainFeedWithRepliesPagingCommandUseCase.loadInitial(
            feedTag = FEED_NAME,
            configKey = CONFIG_ID_RECOMMENDER_WITH_REPLIES,
        )
    }

    // Passes the same tag and config key as loadInitial, so later pages extend the same feed.
    override suspend fun loadMore() {
        mainFeedWithRepliesPagingCommandUseCase.loadMore(FEED_NAME, CONFIG_ID_RECOMMENDER_WITH_REPLIES)
    }

    // positionPriority is null here, unlike in onStart, so a manual refresh passes no stored page
    // position.
    override suspend fun refreshContent() {
        mainFeedWithRepliesPagingCommandUseCase.refresh(
            feedTag = FEED_NAME,
            configKey = CONFIG_ID_RECOMMENDER_WITH_REPLIES,
            positionPriority = null,
        )
    }

    override suspend fun onStart() {
        // Either check alone is enough to reload: a missing state key, or threads that are null or
        // empty, for example when uiState holds no value yet.
        val isNotInitialized = !feedStateUseCase.contains(FEED_NAME) ||
            uiState.value?.uiModel?.threads.isNullOrEmpty()

        if (isNotInitialized) {
            // The stored page is read and written back unchanged under FEED_NAME before the
            // refresh, then given as positionPriority so the refresh can favour that page.
            val currentPage = feedStateUseCase.getInt(FEED_NAME)
            feedStateUseCase.putInt(FEED_NAME, currentPage)

            mainFeedWithRepliesPagingCommandUseCase.refresh(
                feedTag = FEED_NAME,
                configKey = CONFIG_ID_RECOMMENDER_WITH_REPLIES,
                positionPriority = currentPage,
            )
        }
    }

    // Init carries a configId but is ignored; only Back leads to navigation.
    fun handleAction(action: Action) {
        when (action) {
            is Init -> Unit
            is Back -> {
                // Inside a tab host, back navigation goes through bottomNavigator; otherwise it
                // goes through mainNavigator.
                if (action.hasTabHost) bottomNavigator.goBack() else mainNavigator.goBack()
            }
        }
    }

    // Sealed, so the when in handleAction can list Init and Back with no else branch.
    sealed class Action
    data class Init(val configId: String) : Action()
    data class Back(val hasTabHost: Boolean) : Action()

    private companion object {
        const val FEED_NAME = "TopicalRecommenderWithRepliesFeed"
        /**
         * Config key sent with every paging call of this view model.
         */
        const val CONFIG_ID_RECOMMENDER_WITH_REPLIES = "recommender-spich-list-config"
    }
}
