/*
 * Shows a single feed item rather than a paged list, so refreshing and paging are turned off. On
 * initialization, the view model asks the single-feed use case to load the item given by
 * lastItemId. It stores the selected index and the returned local id under a per-instance session
 * key. When the view model is cleared, it erases those entries and resets the player state for
 * that key.
 */
package com.welvono.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SingleFeedViewModel constructor(
    private val singleFeedUseCase: SingleFeedUseCase,
    private val feedUseCase: FeedUseCase,
    private val feedCacheUseCase: FeedCacheUseCase,
    val contentAnalytics: ContentPreviewTracker,
    override val feedCurrentItemUseCase: FeedCurrentItemUseCase,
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

    // Pull-to-refresh is disabled for this screen.
    override fun isRefreshAllowed() =
        false

    // The current time is appended, so each instance gets its own key and separate instances do
    // not share stored state.
    val sessionId =
        ChipUtils.concatLong("SingleFeed", System.currentTimeMillis())

    override val feedKey: String get() = sessionId

    // Written into feed state during the first successful initialization. Set it before
    // onInitialize runs.
    var selectedIndex = 0

    // The three paging hooks do nothing because the content is loaded once in onInitialize.
    override suspend fun loadInitial() {}

    override suspend fun refreshContent() {}

    override suspend fun loadMore() {}

    override suspend fun onInitialize() {
        // If state for this session already exists, the load is skipped, so a repeated
        // onInitialize does not fetch the item again.
        if (!feedStateUseCase.contains(sessionId)) {
            withContext(DispatcherHolder.io) {
                // Uses lastItemId as it stands at this moment. If the caller never assigned it,
                // the request carries -1.
                singleFeedUseCase(
                    contentName = sessionId,
                    feedContentId = lastItemId
                ).onSuccess { localContentId ->
                    feedStateUseCase.putInt(sessionId, selectedIndex)
                    // Stores the local content id from the use case under the same session key as
                    // the index.
                    feedStateUseCase.putNullableInt(
                        sessionId,
                        localContentId
                    )
                }.onFailure {
                    // Failures are only logged, and nothing is written to feed state.
                    Logger2.tag(this.javaClass.simpleName)
                    Logger2.e(it)
                }
            }
        }

        // Runs after the load attempt, whether it was skipped, succeeded or failed.
        viewModelScope.launch { SendPreviewOpenedContinuation(this@SingleFeedViewModel)(this) }
    }

    // Defaults to -1 until the caller assigns the id of the item to show.
    var lastItemId: Long = -1

    override fun onCleared() {
        super.onCleared()
        // Passing null clears both session entries, so this instance's stored state does not
        // remain after it is gone.
        feedStateUseCase.putInt(sessionId, null)
        feedStateUseCase.putNullableInt(sessionId, null)
        // Restores the player state for this key to a minimum duration of 1 and playing.
        feedPlayerStateUseCase.setMinDuration(1L, sessionId)
        feedPlayerStateUseCase.setPlaying(sessionId, true)
    }
}
