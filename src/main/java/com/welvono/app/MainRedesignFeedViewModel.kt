/*
 * Keeps the feed screen's current tab and a topical "new" flag in one state flow and updates it
 * from actions. doAction launches each action in viewModelScope, and any exception becomes a
 * UiErrorState that keeps the current UiModel. Push bundles are mapped to a ChangeTab and handled
 * recursively. A tab change records analytics and rebuilds the model with hasNewOnTopical taken
 * from checkAuthorized. InitializeAction starts two collectors: one refreshes that flag on each
 * observeToken emission, and the other calls logOut on a true refresh signal while the topical tab
 * is shown.
 */
package com.welvono.app

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.welvono.modules.analytics.entities.Event
import com.welvono.modules.feature.toggle.FeatureToggleType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainRedesignFeedViewModel(
    private val feedAnalytics: FeedAnalytics,
    featureToggle: FeatureToggle,
    private val topicalNewNotificationUseCase: SessionStore2,
    private val refreshTimerUseCase: RefreshTimerUseCase
) : BaseViewModel() {

    /**
     * The starting tab depends on the feature toggle, and hasNewOnTopical starts false, so
     * getUiModel has a model before any action runs.
     */
    private val uiState = MutableStateFlow<UiState>(
        UiLoadedState(
            uiModel = UiModel(
                currentTab = if (featureToggle.isEnabled(FeatureToggleType.FEED_IS_DEFAULT_TAB))
                    FeedTab.RECOMMEND else FeedTab.TOPICAL,
                false
            )
        )
    )
    val uiStateFlow = uiState

    /**
     * Holds the content id of the last push that switched tabs. Pushes with ids 5, 5 and 7 switch
     * on the first 5, skip the second and switch again on 7.
     */
    private var lastContentId: Long? = null
    /**
     * Both jobs are kept so that a repeated InitializeAction cancels the old collectors instead of
     * adding duplicates.
     */
    private var topicalJob: Job? = null
    private var refreshJob: Job? = null

    fun doAction(action: FeedAction) {
        viewModelScope.launch {
            try {
                handleAction(action)
            } catch (ex: Exception) {
                // The error state carries the current model, so the visible tab does not change,
                // and a null message becomes an empty string.
                uiState.value = UiErrorState(
                    getUiModel(),
                    ex.message.orEmpty()
                )
            }
        }
    }

    private fun getUiModel(): UiModel = uiState.value.uiModel

    private suspend fun handleAction(action: FeedAction) {
        when (action) {
            is InitializeAction -> handleInitialize()
            is ChangeTab -> handleChangeTab(action)
            is HandlePush -> {
                val recommendedTab = FeedTab.RECOMMEND
                // A push without a bundle is ignored.
                val args = action.arguments ?: return
                // Bundle.getLong returns 0 for a missing key, so the check below skips pushes
                // without an id.
                val contentId = args.getLong("contentId")
                val feedType = args.getString("feedType")
                // A non-empty feedType takes precedence and the content id is then ignored; an
                // unrecognised feedType changes nothing.
                if (!feedType.isNullOrEmpty()) {
                    when (feedType) {
                        "recommender-spich-config" -> {
                            handleAction(ChangeTab(recommendedTab))
                        }
                        "new-main-feed-config" -> {
                            handleAction(ChangeTab(FeedTab.NEW))
                        }
                    }
                } else if (contentId > 0) {
                    val lastSavedContentId: Long? = lastContentId
                    if (lastSavedContentId == null
                        || (lastSavedContentId != contentId)
                    ) {
                        lastContentId = contentId
                        handleAction(ChangeTab(recommendedTab))
                    }
                }
            }
        }
    }

    private suspend fun handleChangeTab(action: ChangeTab) {
        when (action.currentTab) {
            FeedTab.TOPICAL -> {
                topicalNewNotificationUseCase.logOut()
                feedAnalytics.trackTabChange(null)
            }
            FeedTab.NEW -> {
                feedAnalytics.trackTabChange(false)
            }
            FeedTab.RECOMMEND -> {
                feedAnalytics.trackTabChange(true)
            }
        }
        // Replacing the state wholesale also clears any earlier error state.
        uiState.value = UiLoadedState(
            uiModel = UiModel(
                action.currentTab,
                topicalNewNotificationUseCase.checkAuthorized()
            )
        )
    }

    private suspend fun handleInitialize() {
        // When the topical tab is already showing at start, logOut is called before tracking.
        if (getUiModel().currentTab == FeedTab.TOPICAL) {
            topicalNewNotificationUseCase.logOut()
        }
        feedAnalytics.tracker?.track(
            AnalyticsChannel.AMPLITUDE,
            Event("MAIN_FEED", "opened")
        )
        feedAnalytics.tracker?.track(
            AnalyticsChannel.STREAM,
            Event("MAIN_FEED", "opened")
        )
        topicalJob?.cancel()
        topicalJob = viewModelScope.launch {
            topicalNewNotificationUseCase.observeToken().collect {
                // The model is read at emission time, so the tab chosen since initialization is
                // kept.
                uiState.value = UiLoadedState(
                    uiModel = getUiModel()
                        .copy(hasNewOnTopical = topicalNewNotificationUseCase.checkAuthorized())
                )
            }
        }
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            refreshTimerUseCase.refreshState().collect {
                // Only true values act; false emissions are ignored.
                if (it) {
                    val logger = Logger2.broadcastTree
                    logger.tagAll(this@launch.javaClass.simpleName)
                    logger.debug("refresh by inactive timer")
                    if (getUiModel().currentTab == FeedTab.TOPICAL) {
                        topicalNewNotificationUseCase.logOut()
                    }
                }
            }
        }
    }

    sealed class FeedAction

    object InitializeAction : FeedAction()

    data class HandlePush(val arguments: Bundle?) : FeedAction()

    data class ChangeTab(val currentTab: FeedTab) : FeedAction()

    data class UiModel(
        val currentTab: FeedTab,
        val hasNewOnTopical: Boolean
    )

    sealed class UiState(val uiModel: UiModel)

    class UiLoadedState(uiModel: UiModel) : UiState(uiModel)

    class UiErrorState(
        uiModel: UiModel,
        val errorMessage: String
    ) : UiState(uiModel)
}
