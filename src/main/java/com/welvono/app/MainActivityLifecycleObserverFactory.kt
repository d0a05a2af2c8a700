/*
 * Resolves the ten untyped dependency providers into one MainActivityLifecycleObserver on each get
 * call. The observer's constructor types are enforced only by the casts in get.
 */
package com.welvono.app

import android.content.Context
import com.welvono.chipz.ui.MainActivityLifecycleObserver
import com.welvono.modules.network.NetworkListener

/**
 * Builds MainActivity's lifecycle observer. The providers come in the order of the observer's
 * constructor; each get() builds a new observer (the component keeps the first one).
 */
class MainActivityLifecycleObserverFactory(
    val module: ModuleConfig,
    val contextProvider: DependencyProvider<*>,
    val appForceLogoutUseCaseProvider: DependencyProvider<*>,
    val appInitializeStatusProvider: DependencyProvider<*>,
    val mainNavigatorProvider: DependencyProvider<*>,
    val networkListenerProvider: DependencyProvider<*>,
    val sessionAnalyticsProvider: DependencyProvider<*>,
    val moderationRestrictionUseCaseProvider: DependencyProvider<*>,
    val mainNavigationRouterProvider: DependencyProvider<*>,
    val mainNavigationFragmentManagerProvider: DependencyProvider<*>,
    val navigationStateProvider: DependencyProvider<*>,
) : Provider2<Any> {
    /**
     * Kotlin evaluates arguments left to right, so the providers are asked in declaration order,
     * context first. Each result is cast to its parameter type. A provider that yields another
     * type throws ClassCastException here, while the observer is being built, and no observer is
     * returned.
     */
    override fun get(): Any = MainActivityLifecycleObserver(
        contextProvider.get() as Context,
        appForceLogoutUseCaseProvider.get() as AppForceLogoutUseCase,
        appInitializeStatusProvider.get() as AppInitializeStatus,
        mainNavigatorProvider.get() as MainNavigator,
        networkListenerProvider.get() as NetworkListener,
        sessionAnalyticsProvider.get() as SessionManager2,
        moderationRestrictionUseCaseProvider.get() as ModerationRestrictionUseCase,
        mainNavigationRouterProvider.get() as MainNavigationRouter,
        mainNavigationFragmentManagerProvider.get() as MainNavigationFragmentManager,
        navigationStateProvider.get() as NavigationState,
    )
}
