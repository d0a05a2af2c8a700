/*
 * Drives the bookmarks feed of a profile. The shared feed behaviour comes from FeedViewModel,
 * while loading, paging and refreshing go through the bookmarks paging command use case, keyed by
 * a per-instance feed id. onInitialize stores pageOffset in the feed state and runs the first
 * refresh from that offset, but only when no state exists yet for the id. For that reason
 * pageOffset must be set before initialization.
 */
package com.welvono.app

class ProfileBookmarksFeedViewModel(
    private val profileBookmarksFeedPagingCommandUseCase: ProfileBookmarksFeedPagingCommandUseCase,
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

    // Appending the creation time in milliseconds gives each instance its own id, such as
    // "ProfileBookmarksFeed" followed by the current millisecond count.
    private val feedId = "ProfileBookmarksFeed" + System.currentTimeMillis()

    // Set by the fragment from its "position" argument; the first refresh starts there.
    var pageOffset = 0

    // feedKey returns the same id, so the base class and the paging calls here share one key.
    override val feedKey: String get() = feedId

    override suspend fun loadInitial() {
        profileBookmarksFeedPagingCommandUseCase.loadInitial(feedId = feedId)
    }

    override suspend fun loadMore() {
        profileBookmarksFeedPagingCommandUseCase.loadMore(feedId = feedId)
    }

    override suspend fun refreshContent() {
        // Unlike the first refresh in onInitialize, this refresh passes no offset.
        profileBookmarksFeedPagingCommandUseCase.refresh(feedId = feedId, pageOffset = null)
    }

    override suspend fun onInitialize() {
        val feedPrepared = feedStateUseCase.contains(feedId)

        // A feed already in the state store is left untouched, so initializing again neither
        // resets the position nor refreshes again.
        if (feedPrepared) return

        // The offset is stored under the feed id before refreshing. This write is also what makes
        // the contains check above true on the next onInitialize.
        feedStateUseCase.putInt(feedId, pageOffset)

        profileBookmarksFeedPagingCommandUseCase.refresh(
            feedId = feedId,
            pageOffset = pageOffset
        )

    }
}
