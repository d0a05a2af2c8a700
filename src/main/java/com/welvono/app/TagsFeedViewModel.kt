/*
 * A feed view model for a single tag feed. Most behaviour comes from FeedViewModel, and only
 * paging is redirected to TagsFeedPagingCommandUseCase. Each instance builds its own feed id from
 * the creation time. That id serves both as the feed key and as the key for every paging call, so
 * separate instances page separately. selectedTag and pageOffset are public, start as empty and 0,
 * and are read each time a paging call or getFeedTag runs.
 */
package com.welvono.app

internal class TagsFeedViewModel(
    private val tagsFeedPagingCommandUseCase: TagsFeedPagingCommandUseCase,
    val tagAnalytics: SearchFilterHolder,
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
    private val feedCacheUseCase: FeedCacheUseCase = feedCacheUseCase
    // A private copy of the parameter, kept so onStart can check this feed's state.
    private val feedStateUseCase: FeedStateUseCase = feedStateUseCase
    // The id is fixed for the life of the instance, so all paging calls and the feed key refer to
    // the same entry.
    private val feedId: String = "TagsFeed${System.currentTimeMillis()}"

    var selectedTag: String = ""
    var pageOffset = 0L

    // The base class sees the current value of selectedTag, not the value it had at creation.
    override fun getFeedTag() = selectedTag

    override val feedKey get() = feedId

    override suspend fun loadInitial() {
        // An initial load maps to append, starting from the current pageOffset.
        tagsFeedPagingCommandUseCase.append(feedId, pageOffset)
    }

    override suspend fun loadMore() {
        // Loading more maps to prepend, also from the current pageOffset.
        tagsFeedPagingCommandUseCase.prepend(feedId, pageOffset)
    }

    override suspend fun refreshContent() {
        // A refresh jumps to pageOffset, with null passed as the last argument.
        tagsFeedPagingCommandUseCase.jump(feedId, pageOffset, null)
    }

    override suspend fun onStart() {
        // Content is reloaded only when feed state has no entry for this id. A first start
        // triggers a jump, while a later start keeps whatever content was already loaded.
        if (!feedStateUseCase.contains(feedId)) refreshContent()
    }
}
