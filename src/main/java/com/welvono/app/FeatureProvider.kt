package com.welvono.app

import com.welvono.platform.services.apis.Subscriptions

// Creates the dependency selected by [id] from the four injected providers.
class FeatureProvider(
    val module: ModuleConfig,
    val sourceProvider: DependencyProvider<*>,
    val navigatorProvider: DependencyProvider<*>,
    val apiProvider: DependencyProvider<*>,
    val storageProvider: DependencyProvider<*>,
    val id: Int,
) : DependencyProvider<Any> {
    /**
     * Any id other than 0 builds a SubscriptionRepositoryImpl. Every call creates a new instance,
     * and a provider returning the wrong type fails with ClassCastException.
     */
    override fun get(): Any =
        when (id) {
            // Binding 0 is the auth flow's navigation (the onboarding and the login dialogs take it).
            0 -> AuthFlowController(
                sourceProvider.get() as AuthLocalDataSource,
                navigatorProvider.get() as AuthNavigator,
                apiProvider.get() as AuthCompletedUseCase,
                storageProvider.get() as MainNavigator
            )

            else -> SubscriptionRepositoryImpl(
                sourceProvider.get() as FollowingPagingDataSource,
                navigatorProvider.get() as FollowersPager,
                apiProvider.get() as Subscriptions,
                storageProvider.get() as SubscriptionsStorage
            )
        }
}
