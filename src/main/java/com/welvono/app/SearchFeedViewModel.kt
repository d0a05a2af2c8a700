/*
 * Feeds search-thread results into the shared feed view model by sending the parent's load hooks
 * to the search paging use case with the current query. All of its state, cache and player
 * settings live under one fixed key. Callers set query and page before onInitialize, which skips
 * setup when state already exists under that key. onCleared resets that key's state and player
 * settings.
 */
package com.welvono.app

class SearchFeedViewModel(
    private val searchThreadsFeedPagingCommandUseCase: SearchThreadsFeedPagingCommandUseCase,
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

    private companion object {
        private const val FEED_TAG = "SearchThreadsFeed"
    }

    // Constructor parameters that are not properties can't be reached from methods, so these four
    // are kept as fields for onCleared and onInitialize.
    private val feedStateUseCase2 = feedStateUseCase
    private val feedPlayerStateUseCase2 = feedPlayerStateUseCase
    private val feedUseCase2 = feedUseCase
    private val feedCacheUseCase2 = feedCacheUseCase

    // feedKey equals FEED_TAG, the same key passed directly to the state, cache and player use
    // cases below.
    override val feedKey: String = FEED_TAG

    // Each load method reads query anew, so a change applies to the next load, not to one already
    // running.
    var query: String = ""
    // Only onInitialize reads page; loadMore and refreshContent ignore it.
    var page = 0

    // The parent's cleanup runs first, then both state entries for FEED_TAG are set to null, the
    // minimum duration to 1 and playing to true.
    override fun onCleared() {
        super.onCleared()
        feedStateUseCase2.putNullableInt(FEED_TAG, null)
        feedStateUseCase2.putInt(FEED_TAG, null)
        feedPlayerStateUseCase2.setMinDuration(1L, FEED_TAG)
        feedPlayerStateUseCase2.setPlaying(FEED_TAG, true)
    }

    override suspend fun loadInitial() {
        searchThreadsFeedPagingCommandUseCase.loadInitial(query)
    }

    override suspend fun loadMore() {
        searchThreadsFeedPagingCommandUseCase.loadMore(query)
    }

    override suspend fun refreshContent() {
        // Passes null as the page instead of the page field.
        searchThreadsFeedPagingCommandUseCase.loadPage(query, null)
    }

    override suspend fun onInitialize() {
        // When state already exists under FEED_TAG, the cache and page are left untouched and no
        // request is sent.
        if (feedStateUseCase2.contains(FEED_TAG)) return

        feedCacheUseCase2.clear(FEED_TAG)
        // Every query shares FEED_TAG, so the threads cached for an earlier query are dropped
        // first; then page is recorded under FEED_TAG before the page request goes out.
        feedStateUseCase2.putNullableInt(FEED_TAG, page)
        searchThreadsFeedPagingCommandUseCase.loadPage(query, page)
    }
}
