/*
 * Drives the discover feed on top of FeedViewModel, passing most dependencies up and keeping the
 * paging, feed-id and state use cases for itself. A caller sets checkedFeedId and searchText, and
 * onInitialize turns checkedFeedId into contentId through discoverFeedUseCase. loadInitial,
 * loadMore and refreshContent then page by the pair of feedId and contentId. Until onInitialize
 * has run, those calls pass the initial empty contentId.
 */
package com.welvono.app

import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.withContext

class DiscoverFeedViewModel(
  discoverFeedPagingUseCase: MainFeedPagingCommandUseCase,
  discoverFeedUseCase: CheckedFeedIdUseCase,
  discoverAnalytics: SearchAnalytics,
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
  deeplinkHGeneratorInteractor: DeeplinkGenerator,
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
  recommenderLegalUseCase = recommenderLegalUseCase
) {
  // Constructor parameters are not properties, so these copies keep the use cases reachable from
  // this class's methods.
  private val discoverFeedPagingUseCase = discoverFeedPagingUseCase

  private val discoverFeedUseCase = discoverFeedUseCase

  private val feedCacheUseCase = feedCacheUseCase

  private val feedStateUseCase = feedStateUseCase

  // Built once per instance and returned unchanged by feedKey, so an instance created at
  // millisecond 1000 keeps the key DiscoverFeed1000.
  private val feedId = "DiscoverFeed" + System.currentTimeMillis()

  // Returned by getFeedTitle as the screen title.
  var searchText = ""

  // Read only inside onInitialize, so a change made after that call has no effect until it runs
  // again.
  var checkedFeedId = ""

  private var contentId = ""

  override fun getFeedTitle(): String {
    return searchText
  }

  override val feedKey: String get() {
    return feedId
  }

  override suspend fun loadInitial() {
    discoverFeedPagingUseCase.loadInitial(feedId, contentId)
  }

  override suspend fun loadMore() {
    discoverFeedPagingUseCase.loadMore(feedId, contentId)
  }

  override suspend fun refreshContent() {
    discoverFeedPagingUseCase.refresh(feedId, contentId, null)
  }

  override suspend fun onInitialize() {
    // The local is not in scope in its own initializer, so the lambda reads the checkedFeedId
    // property. The fetch runs on IO, and a null result becomes an empty string.
    val checkedFeedId = withContext(IO) { discoverFeedUseCase.fetch(checkedFeedId) } ?: ""
    contentId = checkedFeedId

    // Refreshes only when no state is held yet for feedId, so a repeat onInitialize leaves an
    // existing feed as it is.
    if (!feedStateUseCase.contains(feedId)) {
      discoverFeedPagingUseCase.refresh(feedId, checkedFeedId, null)
    }
  }
}
