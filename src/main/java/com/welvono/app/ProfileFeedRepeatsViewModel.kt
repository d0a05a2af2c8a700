/*
 * A feed view model for a profile's repeats that sends its paging hooks to the injected
 * repository. Each call is keyed by this instance's feedKey and by cursor. Initial load deletes a
 * chunk, loading more saves one, and refresh fetches a page with no index. onInitialize fetches
 * starting at pageIndex, once per key. Callers must set cursor and pageIndex before these hooks
 * run, because each hook reads their values when it is called.
 */
package com.welvono.app


class ProfileFeedRepeatsViewModel(
    private val profileRepeatsFeedPagingCommandUseCase: ChipzRepository,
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
    private val feedState = feedStateUseCase
    // Adding the creation time gives each instance its own key unless two are created in the same
    // millisecond.
    override val feedKey = "ProfileRepeatsFeed" + System.currentTimeMillis()
    // Sent with every repository call and compared with the signed-in user's id in initialLoad; it
    // stays 0 until set.
    var cursor = 0L

    // @JvmField makes this a plain field for Java callers, with no getter or setter.
    @JvmField
    var pageIndex: Int = 0

    // On first access: whether the feed's user (cursor) is the signed-in one.
    val initialLoad by lazy {
        // lazy computes this only once, so changing cursor later does not change it; with no
        // signed-in user the result is false.
        authLocalDataSource.getUser()?.id == cursor
    }

    override suspend fun loadInitial() {
        profileRepeatsFeedPagingCommandUseCase.deleteChunk(
            feedKey,
            cursor
        )
    }

    override suspend fun loadMore() {
        profileRepeatsFeedPagingCommandUseCase.saveChunk(
            feedKey,
            cursor
        )
    }

    // Passes null where onInitialize passes pageIndex.
    override suspend fun refreshContent() {
        profileRepeatsFeedPagingCommandUseCase.fetchPage(
            feedKey,
            cursor,
            null
        )
    }

    override suspend fun onInitialize() {
        // A key that is already stored makes a repeat call do nothing. The key is stored before
        // the fetch, so a fetch that throws still leaves it marked.
        if (feedState.contains(feedKey)) return
        feedState.putInt(feedKey, pageIndex)
        profileRepeatsFeedPagingCommandUseCase.fetchPage(
            feedKey,
            cursor,
            pageIndex
        )
    }
}
