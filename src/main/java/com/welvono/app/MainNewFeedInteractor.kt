/*
 * Specialises the shared feed view model for one feed. Every paging call goes through the main
 * feed paging command use case, using this feed's key and one fixed configuration name. On start
 * it keeps the current list when state exists for the key and threads are already loaded.
 * Otherwise it refreshes from the stored position.
 */
package com.welvono.app

/**
 * Interactor channel for a "new main feed"
 */
class MainNewFeedInteractor(
	private val mainFeedPagingCommandUseCase: MainFeedPagingCommandUseCase,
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

	// The same key selects the paging data and the saved position in feedStateUseCase, so renaming
	// it loses any position stored under the old key.
	override val feedKey = "MainNewFeed"

	override suspend fun loadInitial() = mainFeedPagingCommandUseCase.loadInitial(feedKey, "new-main-feed-config")

	override suspend fun loadMore() = mainFeedPagingCommandUseCase.loadMore(feedKey, "new-main-feed-config")

	// A plain refresh passes null as the position, while onStart passes the stored one.
	override suspend fun refreshContent() = mainFeedPagingCommandUseCase.refresh(feedKey, "new-main-feed-config", null)

	override suspend fun onStart() {
		// restore if has any loaded item
		if (feedStateUseCase.contains(feedKey) && uiState.value?.uiModel?.threads?.isNotEmpty() == true) return

		// otherwise reload from the saved position
		val position = feedStateUseCase.getInt(feedKey)

		// Writing back the value just read leaves an existing entry unchanged. When no entry
		// existed, it stores whatever getInt returned, so contains is true on the next onStart.
		feedStateUseCase.putInt(feedKey, position)

		// The refresh receives the position so paging can resume from it; loadInitial is not
		// called on this path.
		mainFeedPagingCommandUseCase.refresh(feedKey, "new-main-feed-config", position)
	}
}
