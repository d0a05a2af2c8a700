/*
 * Builds SplashViewModel from fifteen untyped dependency providers, casting each result to the
 * type the constructor expects.
 */
package com.welvono.app

import com.welvono.chipz.ui.splash.SplashViewModel
import com.welvono.modules.network.NetworkListener

/**
 * Builds the splash screen's view model, a new one on each get(). The providers come in the
 * order of SplashViewModel's constructor.
 */
class SplashViewModelProvider(
    val networkListener: DependencyProvider<*>,
    val appInitializeStatus: DependencyProvider<*>,
    val mainNavigator: DependencyProvider<*>,
    val feedOrderUseCase: DependencyProvider<*>,
    val feedCacheUseCase: DependencyProvider<*>,
    val feedStateUseCase: DependencyProvider<*>,
    val feedPlayerStateUseCase: DependencyProvider<*>,
    val featureToggle: DependencyProvider<*>,
    val deepLinkRouter: DependencyProvider<*>,
    val refreshTimerUseCase: DependencyProvider<*>,
    val authLocalDataSource: DependencyProvider<*>,
    val configsDataSource: DependencyProvider<*>,
    val experimentAnalytics: DependencyProvider<*>,
    val onboardingDataSource: DependencyProvider<*>,
    val topicalNewNotificationUseCase: DependencyProvider<*>,
) : Provider<BaseViewModel> {
    /**
     * Each call asks every provider for a value and casts it. Because the providers are
     * DependencyProvider<*>, the compiler checks none of these casts, and a provider that returns
     * another type fails with ClassCastException only here, when the view model is created. The
     * arguments must stay in the constructor's order, since each cast pairs one provider with one
     * parameter type.
     */
    override fun get(): BaseViewModel = SplashViewModel(
        networkListener.get() as NetworkListener,
        appInitializeStatus.get() as AppInitializeStatus,
        mainNavigator.get() as MainNavigator,
        feedOrderUseCase.get() as FeedOrderStore,
        feedCacheUseCase.get() as FeedCacheUseCase,
        feedStateUseCase.get() as FeedStateUseCase,
        feedPlayerStateUseCase.get() as FeedPlayerStateUseCase,
        featureToggle.get() as FeatureToggle,
        deepLinkRouter.get() as DeepLinkRouter,
        refreshTimerUseCase.get() as RefreshTimerUseCase,
        authLocalDataSource.get() as AuthLocalDataSource,
        configsDataSource.get() as ConfigsDataSource,
        experimentAnalytics.get() as ExperimentAnalytics,
        onboardingDataSource.get() as UnusedRepository,
        topicalNewNotificationUseCase.get() as SessionStore2,
    )
}
