/*
 * Drives a feed of threads for one section, built on FeedViewModel with its own paging API, feed
 * key and analytics. HandleArgs sent through handleAction must set the section, start position,
 * static ids and content id before onInitialize runs. onInitialize then loads the feed under
 * feedKey unless non-empty stored state already exists, and starts a coroutine that reports the
 * opened content. loadInitial, loadMore and refreshContent all go to the section paging API with
 * the same key and section id. Back picks the tab host's navigator or the main navigator.
 */
package com.welvono.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SectionFeedViewModel(
    private val bottomNavigator: BottomNavigator,
    private val sectionFeedUseCase: SectionFeedUseCase,
    private val sectionFeedPagingCommandUseCase: FeedPagingApi,
    private val contentAnalytics: ContentPreviewTracker,
    override val feedCurrentItemUseCase: FeedCurrentItemUseCase,
    feedUseCase: FeedUseCase,
    feedCacheUseCase: FeedCacheUseCase,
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

    // Defaults until HandleArgs arrives; if onInitialize ran earlier it would page with section -1
    // and position 0.
    private var sectionId: Long = -1L
    private var initPosition: Int = 0
    // Passed to trackContentOpened as is, so null or the default 0 reach analytics unchanged.
    private var contentId: Long? = 0
    private var staticDataIds: List<Long> = emptyList()
    private var repeatsOrientation: Int = 0

    // The millisecond time suffix makes the key differ between instances created at different
    // times, so state stored by an older instance is not picked up here.
    override val feedKey = "SECTION_FEED_SOURCE" + System.currentTimeMillis()

    override fun isRefreshAllowed() = false

    override suspend fun loadInitial() {
        sectionFeedPagingCommandUseCase.appendPage(feedKey, sectionId)
    }

    override suspend fun loadMore() {
        sectionFeedPagingCommandUseCase.prependPage(feedKey, sectionId)
    }

    override suspend fun refreshContent() {
        // Unlike onInitialize, passes null rather than initPosition as the position.
        sectionFeedPagingCommandUseCase.refreshPage(feedKey, sectionId, null)
    }

    override suspend fun onInitialize() {
        val isPagerContainsKey = feedStateUseCase.contains(feedKey)
        // True also when the UI state, its model or its thread list is null.
        val isCurrentPagerListEmpty = uiState.value?.uiModel?.threads?.isNotEmpty() != true
        // Loading is skipped only when a stored, non-empty feed already exists for this key.
        if (isPagerContainsKey.not() || isCurrentPagerListEmpty) {
            // Loads the static ids under the key, saves the start position for it, then refreshes
            // the page at that position.
            sectionFeedUseCase.load(feedKey, staticDataIds)
            feedStateUseCase.putInt(feedKey, initPosition)
            sectionFeedPagingCommandUseCase.refreshPage(feedKey, sectionId, initPosition)
        }
        // Launched rather than awaited, so onInitialize returns at once; first() suspends until
        // openStream emits, and the job is cancelled with viewModelScope.
        viewModelScope.launch {
            getSectionFeedBlock().invoke(this)
        }
    }

    /**
     * Reports the opened preview once the first video shows, with its author, as the typed and
     * single feeds do.
     */
    private fun getSectionFeedBlock(): suspend (CoroutineScope) -> Unit = {
        val author = feedCurrentItemUseCase.openStream(feedKey, feedType, null, null, false, initPosition)
            .first().entity.author
        contentAnalytics.trackContentOpened(contentId, feedType, author.id, author.nickname)
    }

    // Sealed, so the when in handleAction covers both cases without an else.
    sealed class Action {
        data class HandleArgs(
            val sectionId: Long,
            val initPosition: Int,
            val staticDataIds: List<Long>,
            val contentId: Long?,
            val repeatsOrientation: Int = 0
        ) : Action()

        data class Back(val hasTabHost: Boolean) : Action()
    }

    // HandleArgs only stores fields and triggers no load; its values take effect on the next
    // onInitialize.
    fun handleAction(action: Action) = when (action) {
        is Action.HandleArgs -> {
            sectionId = action.sectionId
            initPosition = action.initPosition
            staticDataIds = action.staticDataIds
            contentId = action.contentId
            repeatsOrientation = action.repeatsOrientation
        }
        is Action.Back -> {
            if (action.hasTabHost) bottomNavigator.back()
            else mainNavigator.back()
        }
    }

}
