/*
 * Drives the splash screen: it signals network availability through single-shot live data, then
 * runs startup and routes the user on to the next screen. handleAction starts one coroutine per
 * action. InitArguments only stores the launch bundle, and CompleteInitialization runs
 * initializeApp. initializeApp runs the initializer steps in a fixed order, then initSplash (cache
 * clearing, session refresh, config load, experiment analytics), then chooses between a deep link
 * and an onboarding or main screen. The stored arguments and the flags on AppInitializeStatus are
 * the state these methods share, so InitArguments must be handled before CompleteInitialization.
 */
package com.welvono.chipz.ui.splash

import android.os.Bundle
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import com.welvono.app.AnalyticsChannel
import com.welvono.app.AppComponent
import com.welvono.app.AppInitializeStatus
import com.welvono.app.AppInitializer
import com.welvono.app.AppInitializer2
import com.welvono.app.AppInitializer3
import com.welvono.app.AppInitializerFourthStep
import com.welvono.app.AuthLocalDataSource
import com.welvono.app.BaseViewModel
import com.welvono.app.DeepLinkRouter
import com.welvono.app.ExperimentAnalytics
import com.welvono.app.FeatureToggle
import com.welvono.app.FeedCacheUseCase
import com.welvono.app.FeedOrderStore
import com.welvono.app.FeedPlayerStateUseCase
import com.welvono.app.FeedStateUseCase
import com.welvono.app.Logger
import com.welvono.app.MainNavigator
import com.welvono.app.RefreshTimerUseCase
import com.welvono.app.SessionStore2
import com.welvono.app.ConfigsDataSource
import com.welvono.app.UnusedRepository
import com.welvono.modules.analytics.entities.Event
import com.welvono.modules.network.NetworkListener
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.launch

private const val FEED_MAIN = "MainFeed"
private const val FEED_MAIN_RECOMMENDER_WITH_REPLIES = "MainRecommenderFeed"
private const val FEED_MAIN_NEW = "MainNewFeed"
private const val FEED_TOPICAL_NEW = "TopicalNewFeed"
private const val FEED_TOPICAL_RECOMMENDER_WITH_REPLIES = "TopicalRecommenderWithRepliesFeed"

class SplashViewModel(
    private val networkListener: NetworkListener,
    private val appInitializeStatus: AppInitializeStatus,
    private val mainNavigator: MainNavigator,
    private val feedOrderUseCase: FeedOrderStore,
    private val feedCacheUseCase: FeedCacheUseCase,
    private val feedStateUseCase: FeedStateUseCase,
    private val feedPlayerStateUseCase: FeedPlayerStateUseCase,
    private val featureToggle: FeatureToggle,
    private val notificationDeepLinkUseCase: DeepLinkRouter,
    private val refreshTimerUseCase: RefreshTimerUseCase,
    private val authLocalDataSource: AuthLocalDataSource,
    private val configsDataSource: ConfigsDataSource,
    private val experimentAnalytics: ExperimentAnalytics,
    private val onboardingDataSource: UnusedRepository,
    private val topicalNewNotificationUseCase: SessionStore2
) : BaseViewModel() {

    /**
     * stateOut is the same object as state, so a value posted through either one reaches the same
     * observers.
     */
    private val state = SingleLiveData<State>()
    val stateOut = state
    private var arguments: Bundle? = null

    init {
        // When offline, the NetworkAvailable post waits for the listener callback; otherwise it is
        // posted at once. initializeApp clears the callback only after a full initialization.
        if (!networkListener.isNetworkAvailable()) {
            networkListener.onNetworkAvailableAction = {
                state.postValue(
                    NetworkAvailable(
                        refreshTimerUseCase,
                        topicalNewNotificationUseCase
                    )
                )
            }
        } else {
            stateOut.postValue(
                NetworkAvailable(
                    refreshTimerUseCase,
                    topicalNewNotificationUseCase
                )
            )
        }
    }

    /**
     * The initializer steps run in sequence. AppInitializer3's init runs before isAppInitialized
     * is checked, so the fourth step only runs once the earlier steps have marked the app
     * initialized.
     */
    private suspend fun initializeApp(appComponent: AppComponent) {
        AppInitializer(appComponent).init()
        AppInitializer2(appComponent).initialize()
        val appInitializer3 = AppInitializer3(appComponent).apply {
            init()
            if (appInitializeStatus.isAppInitialized) {
                AppInitializerFourthStep(appComponent).init()
            } else {
                // The return exits initializeApp itself, since apply is inline. The network
                // callback stays set, so a later reconnect posts NetworkAvailable again.
                networkListener.showMessage()
                return
            }
        }
        // Cleared only after every step has succeeded, so the retry hook survives a failed run.
        networkListener.onNetworkAvailableAction = null

        initSplash()

        // The auth check for routing uses the data source held by AppInitializer3, not the one
        // injected here.
        val initializedAuthDataSource = appInitializer3.authLocalDataSource
        val args = arguments
        // A launch from a push or link goes to its target, otherwise the onboarding flow continues
        if (args != null && ((args.getString("url") != null) || (args.getString("pushNotificationType") != null) || (args.getString(
                "dataString"
            ) != null))
        ) {
            // The arguments property is the same bundle as args here.
            notificationDeepLinkUseCase.handleDeepLink(arguments)
        } else {
            // The three flags are read with a default of false, so a fresh install sees every step
            // as not yet shown.
            val wasShown = onboardingDataSource.prefs.sharedPreferences.getBoolean("was_shown", false)
            val heartWasShown = onboardingDataSource.heartPrefs.getBoolean("heart_was_shown", false)
            Logger.tag(UnusedRepository::class.java.simpleName)
            Logger.info("saved value = ${onboardingDataSource.heartPrefs.getBoolean("heart_was_shown", false)}")

            val interestsWasShown = onboardingDataSource.heartPrefs.getBoolean("interests_was_shown", false)
            val isAuthorized = !initializedAuthDataSource.isAnonymous()

            // The first branch that matches wins. On a first launch, was_shown is false, so
            // onboarding opens. For an authorized user with was_shown true and heart_was_shown
            // false, the heart onboarding opens. An anonymous user who has seen onboarding always
            // goes to main.
            when {
                !wasShown -> {
                    // The flag is written before navigating, so the next launch skips onboarding
                    // even if this one is left early.
                    onboardingDataSource.prefs.sharedPreferences.edit { putBoolean("was_shown", true) }
                    mainNavigator.openOnboarding()
                }
                !heartWasShown && isAuthorized -> {
                    onboardingDataSource.clearHeart()
                    mainNavigator.openHeartOnboarding()
                }
                !interestsWasShown && isAuthorized -> {
                    mainNavigator.openInterests()
                }
                else -> mainNavigator.openMain()
            }
        }
    }

    /**
     * Any exception is logged and swallowed, so the steps after a failing one are skipped while
     * startup goes on.
     */
    suspend fun clearCacheOnStart() {
        try {
            feedCacheUseCase.clearFeeds(
                "ProfileThreadsFeed",
                "ProfileRepeatsFeed",
                "ProfileBookmarksFeed",
                "DiscoverFeed",
                "TagsFeed",
                "TYPED_FEED_SOURCE",
                "SECTION_FEED_SOURCE",
                "SingleFeed"
            )

            feedStateUseCase.remove(FEED_MAIN)
            feedPlayerStateUseCase.clearState(FEED_MAIN)
            feedStateUseCase.remove(
                FEED_MAIN_RECOMMENDER_WITH_REPLIES
            )
            feedPlayerStateUseCase.clearState(FEED_MAIN_RECOMMENDER_WITH_REPLIES)
            feedStateUseCase.remove(FEED_MAIN_NEW)
            feedPlayerStateUseCase.clearState(FEED_MAIN_NEW)
            // The recommender main feed is cleared and refreshed; the other new and topical feeds
            // are only cleared.
            feedCacheUseCase.clearFeedCacheAndRefresh(
                FEED_MAIN_RECOMMENDER_WITH_REPLIES
            )
            feedCacheUseCase.clearFeedCache(FEED_MAIN_NEW)
            feedCacheUseCase.clearFeedCache(FEED_TOPICAL_NEW)
            feedCacheUseCase.clearFeedCache(FEED_TOPICAL_RECOMMENDER_WITH_REPLIES)
            // FEED_MAIN is refreshed on clear only while the feed order store is enabled.
            if (feedOrderUseCase.isEnabled()) {
                feedCacheUseCase.clearFeedCacheAndRefresh(FEED_MAIN)
            } else {
                feedCacheUseCase.clearFeedCache(FEED_MAIN)
            }
        } catch (e: Throwable) {
            Logger.tag(SplashViewModel::class.java.simpleName)
            Logger.error(e)
        }
    }

    /**
     * Each action runs in its own coroutine in viewModelScope.
     */
    fun handleAction(action: Action) {
        try {
            viewModelScope.launch {
                when (action) {
                    is InitArguments -> arguments = action.args
                    is CompleteInitialization -> initializeApp(action.appComponent)
                }
            }
        } catch (e: Exception) {
            Logger.tag(SplashViewModel::class.java.simpleName)
            Logger.error(e)
        }
    }

    /**
     * Nothing is done when no arguments were stored. When the splash is already initialized, the
     * work runs again only if the bundle has wasLogout set to true, as on a return after logout.
     */
    suspend fun initSplash() {
        arguments?.apply {
            if (appInitializeStatus.isSplashInitialized && !getBoolean("wasLogout", false)) {
                return
            }
        } ?: return
        clearCacheOnStart()
        topicalNewNotificationUseCase.refreshSession()
        featureToggle.loadConfig()
        sendExperimentsAnalytics()
        // The flag is set only after all the steps above have finished.
        appInitializeStatus.isSplashInitialized = true
    }

    /**
     * A skip_auth_experiment_started event is sent only when the config has experimentsInfo, a
     * register_onboard property and a register_onboard entry in experimentsInfo.
     */
    suspend fun sendExperimentsAnalytics() {
        // getOrNull turns a failed fetch into null, so the event is skipped without an error.
        val config = configsDataSource.getConfig(false).getOrNull()
        val experimentsInfo = config?.experimentsInfo
        val registerOnboardValue = config?.properties?.get("register_onboard")

        if (experimentsInfo != null && registerOnboardValue != null) {
            experimentsInfo.get("register_onboard")?.also { info ->
                val experimentId = info.experimentId
                val variationId = info.variationId
                // has_auth is true when the injected auth data source is not anonymous.
                val hasAuth = !authLocalDataSource.isAnonymous()

                val params = listOf(
                    "experiment_id" to experimentId,
                    "variation_id" to variationId,
                    "has_auth" to hasAuth
                )

                // The same event goes to the STREAM and AMPLITUDE channels. Nothing is sent while
                // tracker is null.
                experimentAnalytics.tracker?.track(
                    AnalyticsChannel.STREAM,
                    Event(
                        "experiments",
                        "skip_auth_experiment_started",
                        params
                    )
                )
                experimentAnalytics.tracker?.track(
                    AnalyticsChannel.AMPLITUDE,
                    Event(
                        "experiments",
                        "skip_auth_experiment_started",
                        params
                    )
                )
            }
        }
    }

    /**
     * NetworkAvailable is the only state, and it hands the two use cases to the observer.
     */
    sealed class State
    data class NetworkAvailable(
        val refreshTimerUseCase: RefreshTimerUseCase,
        val topicalNewNotificationUseCase: SessionStore2
    ) :
        State()

    /**
     * Actions come from the screen; see handleAction for the order they need.
     */
    sealed class Action
    data class InitArguments(val args: Bundle) : Action()
    data class CompleteInitialization(val appComponent: AppComponent) : Action()
}
