/*
 * Specialises the shared feed view model for a profile's threads feed by routing its paging hooks
 * to a ChipzRepository keyed by this instance's feedKey and pageOffset. Every other dependency
 * goes straight to FeedViewModel. pageOffset and currentPage are read whenever a hook runs, so
 * they must be set before onInitialize for the first fetch to use them. currentUser reads
 * pageOffset only once.
 */
package com.welvono.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ProfileThreadsFeedViewModel(
    private val profileThreadsFeedPagingCommandUseCase: ChipzRepository,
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

    // Kept as a field because the constructor parameter feedStateUseCase is not a property, and
    // onInitialize needs it.
    private val feedState = feedStateUseCase

    // Appending the current time in milliseconds gives each instance its own key, so cached state
    // and chunks stored under another instance's key are not matched.
    override val feedKey = "ProfileThreadsFeed${System.currentTimeMillis()}"

    // Passed as the second argument of every repository call and compared with the signed-in
    // user's id in currentUser.
    var pageOffset = 0L
    var currentPage = 0

    // On first access: whether the feed's user (pageOffset) is the signed-in one.
    val currentUser by lazy {
        // Computed once, so changing pageOffset later does not update it; with no signed-in user
        // the result is false.
        authLocalDataSource.getUser()?.id == pageOffset
    }

    override suspend fun loadInitial() {
        profileThreadsFeedPagingCommandUseCase.deleteChunk(feedKey, pageOffset)
    }

    override suspend fun loadMore() {
        profileThreadsFeedPagingCommandUseCase.saveChunk(feedKey, pageOffset)
    }

    override suspend fun refreshContent() {
        // Refresh passes null as the third argument where onInitialize passes currentPage.
        profileThreadsFeedPagingCommandUseCase.fetchPage(feedKey, pageOffset, null)
    }

    override suspend fun onInitialize() {
        // Once the key is stored, later calls return without fetching again.
        if (feedState.contains(feedKey)) return

        // Recorded before the fetch starts, so the guard above holds even if the fetch throws.
        feedState.putInt(feedKey, currentPage)

        profileThreadsFeedPagingCommandUseCase.fetchPage(
            feedKey,
            pageOffset,
            currentPage
        )
    }
}
