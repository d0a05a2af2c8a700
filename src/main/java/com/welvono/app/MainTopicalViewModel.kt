/*
 * Turns user actions on the topical main screen into navigation calls, feed paging requests,
 * analytics events and a LiveData UI state. Initialization starts paging for one of two feeds,
 * picked by the recommender toggle, then merges the sections flow and that feed's snapshot flow
 * into one list of section items. Each list passes through a blocked-user check before it is
 * published. A sync-idle signal emits a scroll-to-top effect, and an inactivity timer clears the
 * feed caches and forces a new initialization. The recommender config id is fetched during
 * initialization and reused by later load and refresh actions.
 */
package com.welvono.app

import com.welvono.app.SearchFilterHolder.ContentType2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvono.modules.analytics.entities.Event
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class MainTopicalViewModel(
    private val mainFeedPagingUseCase: MainFeedPagingCommandUseCase,
    private val mainFeedWithRepliesPagingUseCase: MainFeedPagingCommandUseCase,
    private val topicalFeedUseCase: TopicalFeedInteractor,
    private val bottomNavigator: BottomNavigator,
    private val profileNavigator: ProfileNavigator,
    private val featureToggle: FeatureToggle,
    private val topicalEventUseCase: TopicalEventUseCase,
    private val refreshTimerUseCase: RefreshTimerUseCase,
    private val fakeBlockedUsersUseCase: FakeBlockedUsersUseCase,
    private val contentAnalytics: ContentPreviewTracker,
    private val feedCacheUseCase: FeedCacheUseCase,
    private val topicalNewNotificationUseCase: SessionStore2,
) : BaseViewModel() {

    /**
     * Every subtype is sent through doAction, which dispatches it in processAction on
     * viewModelScope.
     */
    sealed class Action

    object LoadFeed : Action()
    data class OpenFeed(val contentId: Long? = null, val position: Int = 0) : Action()
    object RefreshFeed : Action()
    data class OpenProfile(val userId: Long) : Action()
    data class OpenSectionsFeed(
        val sectionId: Long?,
        val feedConfigId: String?,
        val position: Int?,
        val staticIds: List<Long>,
        val contentId: Long?,
    ) : Action()

    data class OpenHashTag(val tagId: Long, val tagName: String) : Action()
    data class Initialize(val isForceRefresh: Boolean = false) : Action()
    object RefreshInactive : Action()
    class OpenFeedPreview(
        val contentId: Long,
        val feedType: String,
        val authorId: Long,
        val authorNickname: String,
    ) : Action()

    /**
     * A null list is both the starting value and the value set by handleRefresh. It differs from
     * an empty list, which combine produces when sections and feed are both empty.
     */
    data class UiModel(val items: List<SectionUiModel>?)
    /**
     * Each state carries the model, so ErrorState can keep the items already shown next to the
     * message.
     */
    sealed class UiState(val uiModel: UiModel)

    class ErrorState(uiModel: UiModel, val errorMessage: String) : UiState(uiModel)
    class LoadedState(uiModel: UiModel) : UiState(uiModel)

    sealed class Effect

    object ScrollToTop : Effect()

    private val uiStateFlow = MutableLiveData<UiState>(LoadedState(UiModel(null)))
    val uiState: MutableLiveData<UiState> = uiStateFlow

    private val effectEvents = SingleLiveData<Effect>()
    val effects: SingleLiveData<Effect> = effectEvents
    /**
     * Only handleInitialize sets this, and only while the recommender toggle is on; LoadFeed and
     * openFeedFallback read it as the recommender config key.
     */
    private var recommenderFeedConfigId = ""
    /**
     * While this holds a job, a non-forced Initialize does nothing; it is replaced whenever
     * initialization runs.
     */
    private var initializationJob: Job? = null

    init {
        // Each SyncState.Idle from the topical event stream emits one ScrollToTop effect; all
        // other states are ignored.
        viewModelScope.launch {
            topicalEventUseCase.observe()
                .collect { value ->
                    when (value) {
                        is SyncState.Idle -> effectEvents.value = ScrollToTop
                        else -> Unit
                    }
                }
        }

        viewModelScope.launch {
            // A true value from the timer runs the same cache-clearing refresh as RefreshInactive.
            refreshTimerUseCase.refreshState().collect { refresh ->
                if (refresh) {
                    Logger.tagAll(javaClass.simpleName)
                    Logger.debug("refresh by inactive timer")
                    handleRefresh()
                }
            }
        }
    }

    /**
     * Any exception from an action becomes an ErrorState that keeps the current items; a null
     * message becomes an empty string.
     */
    fun doAction(action: Action) {
        viewModelScope.launch {
            try {
                processAction(action)
            } catch (e: Exception) {
                Logger.error(e)
                uiStateFlow.value = ErrorState(
                    currentUiModel().copy(),
                    e.message.orEmpty()
                )
            }
        }
    }

    private fun currentUiModel(): UiModel {
        // The state starts as LoadedState and only non-null states are assigned in this class, so
        // the non-null assertion depends on that.
        return uiStateFlow.value!!.uiModel
    }

    private suspend fun processAction(action: Action) {
        when (action) {
            is Initialize -> handleInitialize(action)
            is OpenFeed -> {
                // With the new navigation a contentId opens the topical feed directly; otherwise
                // the fallback runs, and it also opens the topical feed when a contentId is
                // present.
                if (featureToggle.isEnabled(FeatureToggleType.TOPICAL_NEW_NAVIGATION)) {
                    val contentId = action.contentId
                    if (contentId != null) {
                        bottomNavigator.openTopicalFeed(contentId)
                    } else {
                        openFeedFallback(action)
                    }
                } else {
                    openFeedFallback(action)
                }
            }
            is OpenSectionsFeed -> {
                // A null position counts as 0 for the config, section and static-id branches.
                val position = action.position ?: 0
                if (featureToggle.isEnabled(FeatureToggleType.TOPICAL_NEW_NAVIGATION)) {
                    when {
                        // Under new navigation an explicit position wins over config and section
                        // ids. For example, position 2 with staticIds [10, 20] finds no id, so
                        // nothing opens.
                        action.position != null -> action.staticIds.getOrNull(position)?.let {
                            bottomNavigator.openTopicalFeed(it)
                        }
                        action.feedConfigId != null ->
                            bottomNavigator.openFeedByConfig(action.feedConfigId, position, action.staticIds, action.contentId)
                        action.sectionId != null ->
                            bottomNavigator.openSectionFeed(action.sectionId, position, action.staticIds, action.contentId)
                    }
                } else {
                    // Under old navigation the order is config id, then section id, then the
                    // static id at the position.
                    when {
                        action.feedConfigId != null ->
                            bottomNavigator.openFeedByConfig(action.feedConfigId, position, action.staticIds, action.contentId)
                        action.sectionId != null ->
                            bottomNavigator.openSectionFeed(action.sectionId, position, action.staticIds, action.contentId)
                        else -> action.staticIds.getOrNull(position)?.let(bottomNavigator::openFeed)
                    }
                }
            }
            is OpenHashTag -> bottomNavigator.openHashTag(action.tagId, action.tagName, ContentType2.TOPICAL)
            is OpenProfile -> profileNavigator.openProfile(
                action.userId,
                ProfilePrevScreenAttrs(ScreenName.MAIN_FEED),
                null
            )

            is LoadFeed -> {
                // Uses the same tag and config pairs as handleInitialize, so the snapshot flow
                // combined there sees the reloaded pages.
                if (featureToggle.isEnabled(FeatureToggleType.TOPICAL_FEED_RECOMMENDER)) {
                    mainFeedWithRepliesPagingUseCase.loadInitial(
                        feedTag = "TopicalRecommenderWithRepliesFeed",
                        configKey = recommenderFeedConfigId
                    )
                } else {
                    mainFeedPagingUseCase.loadInitial(
                        feedTag = "TopicalNewFeed",
                        configKey = "new-main-feed-config"
                    )
                }
            }

            is RefreshFeed -> refreshFeed()
            is RefreshInactive -> handleRefresh()
            is OpenFeedPreview -> {
                // If the tracker has no analytics instance, nothing is logged; otherwise the same
                // event and params go to both channels.
                with(contentAnalytics.analytics) {
                    val params = listOf(
                        "content_id" to action.contentId,
                        "feed_type" to action.feedType,
                        "author_id" to action.authorId,
                        "author_nickname" to action.authorNickname,
                    )
                    this?.logEvent(
                        AnalyticsChannel.STREAM,
                        Event("content_preview", "shown", params)
                    )
                    this?.logEvent(
                        AnalyticsChannel.AMPLITUDE,
                        Event("content_preview", "shown", params)
                    )
                }
            }
        }
    }

    /**
     * Reapplies the blocked-user flags to the items already shown without reloading anything; a
     * null list stays null.
     */
    private suspend fun refreshFeed() {
        val current = currentUiModel().items
        val items = current.checkBlocked()
        uiStateFlow.value = LoadedState(UiModel(items))
    }

    private suspend fun handleInitialize(action: Initialize) {
        // A repeated non-forced Initialize is ignored once a collection job exists; handleRefresh
        // passes isForceRefresh to get past this check.
        if (initializationJob != null && !action.isForceRefresh) {
            return
        }
        initializationJob?.cancel()

        // Both flows are obtained before paging starts, so the snapshot flow for the chosen tag
        // exists when loadInitial fills it.
        val sections = topicalFeedUseCase.getTopicalFeedSectionsFlow()
        // The widgets are the threads of the topical feed loaded below.
        val topicalWidgets = topicalFeedUseCase.getSnapshotFlow(if (featureToggle.isEnabled(FeatureToggleType.TOPICAL_FEED_RECOMMENDER)) "TopicalRecommenderWithRepliesFeed" else "TopicalNewFeed")

        if (!featureToggle.isEnabled(FeatureToggleType.TOPICAL_FEED_RECOMMENDER)) {
            mainFeedPagingUseCase.loadInitial(
                feedTag = "TopicalNewFeed",
                configKey = "new-main-feed-config"
            )
        } else {
            // The config id must be fetched before loadInitial because it is the recommender
            // paging key.
            recommenderFeedConfigId = topicalFeedUseCase.getConfigId()
            mainFeedWithRepliesPagingUseCase.loadInitial(
                feedTag = "TopicalRecommenderWithRepliesFeed",
                configKey = recommenderFeedConfigId
            )
        }

        initializationJob?.cancel()
        initializationJob = viewModelScope.launch {
            // combine emits once both flows have emitted, then again on each new value from either
            // flow, and each emission rebuilds the whole list.
            combine(sections, topicalWidgets) { sectionsResult, widgets ->
                val sectionsItems = (sectionsResult.getOrNull() ?: emptyList())
                    .flatMapIndexed { sectionsIndex, part ->
                        buildList<SectionUiModel> {
                            // Sections after the first start with an empty spacer item. A header
                            // item is added only when a title or description is present.
                            if (sectionsIndex > 0) {
                                add(SectionUiModel.SectionEmptyUiModel)
                            }
                            if (part.title.isNotEmpty() || part.description.isNotEmpty()) {
                                add(SectionUiModel.SectionHeaderUiModel(part))
                            }
                            part.widgets.forEachIndexed { index, widget ->
                                if (index > 0) {
                                    // SectionErrorUiModel is placed between consecutive widgets,
                                    // never before the first. Two widgets give widget,
                                    // SectionErrorUiModel, widget.
                                    add(SectionUiModel.SectionErrorUiModel)
                                }
                                add(SectionUiModel.SectionWidgetUiModel(part, widget, false))
                            }
                            // A footer appears when the section shows fewer widgets than its
                            // totalCount, for example 2 of 5.
                            if (part.widgets.size < part.totalCount) {
                                add(SectionUiModel.SectionFooterUiModel(part))
                            }
                        }
                    }

                val widgetItems = when {
                    // With no feed widgets, the header and the trailing loading item are left out,
                    // and only the section items are shown.
                    widgets.isNotEmpty() -> {
                        buildList<SectionUiModel> {
                            val recommenderEnabled = featureToggle.isEnabled(
                                FeatureToggleType.TOPICAL_FEED_RECOMMENDER
                            )
                            // The header takes the toggle value at build time, not at the time
                            // initialization started.
                            add(SectionUiModel.SectionFeedHeaderUiModel(recommenderEnabled))
                            widgets.forEachIndexed { index, widget ->
                                if (index > 0) {
                                    add(SectionUiModel.SectionErrorUiModel)
                                }
                                add(SectionUiModel.SectionFeedWidgetUiModel(widget, false))
                            }
                            // The loading item always comes last in the feed part, after every
                            // widget.
                            add(SectionUiModel.SectionLoadingUiModel)
                        }
                    }
                    else -> {
                        emptyList()
                    }
                }

                // The widget feed is shown above the sections
                widgetItems + sectionsItems
            }.collect { value ->
                currentUiModel()
                // Blocked flags are set to false when the items are built, so each emission gets
                // them here before it is published.
                val items = value.checkBlocked()
                uiStateFlow.value = LoadedState(UiModel(items))
            }
        }
    }

    private suspend fun handleRefresh() {
        currentUiModel()
        // Clearing the items to null comes before the cache clears and the forced
        // reinitialization, so the old list is not left on screen during the reload.
        uiStateFlow.value = LoadedState(UiModel(null))
        // Both feed caches are cleared whatever the toggle says, because the toggle decides which
        // feed the reinitialization loads.
        feedCacheUseCase.clear(type = "TopicalNewFeed")
        feedCacheUseCase.clear(type = "TopicalRecommenderWithRepliesFeed")
        handleInitialize(Initialize(isForceRefresh = true))
    }

    private fun openFeedFallback(action: OpenFeed) {
        // This runs in its own coroutine, so processAction returns at once, and doAction's catch
        // does not turn failures here into ErrorState.
        viewModelScope.launch {
            when {
                action.contentId != null -> {
                    bottomNavigator.openTopicalFeed(action.contentId)
                }
                featureToggle.isEnabled(FeatureToggleType.TOPICAL_FEED_RECOMMENDER) -> {
                    // positionPriority passes the tapped position to the paging refresh.
                    mainFeedWithRepliesPagingUseCase.refresh(
                        feedTag = "TopicalRecommenderWithRepliesFeed",
                        configKey = recommenderFeedConfigId,
                        positionPriority = action.position
                    )
                }
                else -> {
                    mainFeedPagingUseCase.refresh(
                        feedTag = "TopicalNewFeed",
                        configKey = "new-main-feed-config",
                        positionPriority = action.position
                    )
                }
            }
        }
    }

    /**
     * Each section and feed widget is rebuilt with a blocked flag from its user id, one suspending
     * lookup per item. Other items are reused as they are, and a null list gives null.
     */
    private suspend fun List<SectionUiModel>?.checkBlocked(): List<SectionUiModel>? {
        return this?.map {
            when (it) {
                is SectionUiModel.SectionWidgetUiModel -> {
                    SectionUiModel.SectionWidgetUiModel(
                        it.section,
                        it.widget,
                        fakeBlockedUsersUseCase.isBlocked(it.widget.user.id)
                    )
                }

                is SectionUiModel.SectionFeedWidgetUiModel -> {
                    SectionUiModel.SectionFeedWidgetUiModel(
                        it.widget,
                        fakeBlockedUsersUseCase.isBlocked(it.widget.user.id)
                    )
                }

                else -> {
                    it
                }
            }
        }
    }
}
