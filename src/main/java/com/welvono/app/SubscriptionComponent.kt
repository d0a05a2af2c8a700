/*
 * Builds the subscriptions graph once per component and hands each injected fragment a view model
 * factory. The pagers, repository, subscribe use case and all three view models receive the same
 * SubscriptionsStorage instance, so state kept there is seen by the screen and both tabs.
 */
package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.platform.services.apis.Subscriptions
import com.welvono.platform.stdlib.ResourceResolver
import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment
import com.welvono.subscriptions.presentation.SubscriptionsViewModel
import com.welvono.subscriptions.presentation.followers.FollowersRedesignFragment
import com.welvono.subscriptions.presentation.followers.FollowersViewModel
import com.welvono.subscriptions.presentation.following.FollowingsRedesignFragment
import com.welvono.subscriptions.presentation.following.FollowingsViewModel

/**
 * The graph of the followers and following screens, kept while they are open: one storage of the
 * shown user's lists and counts, shared by the screen and its two tabs.
 */
class SubscriptionComponent(
    subscriptionsApi: Subscriptions,
    private val authLocalDataSource: AuthLocalDataSource,
    profileRepository: ProfileRepository,
    badgesRepository: BadgesRepository,
    private val resourceResolver: ResourceResolver,
    private val profileAnalytics: ProfileAnalytics,
    private val profileNavigator: ProfileNavigator,
) : PreviewEngine {

    private val subscriptionsStorage = SubscriptionsStorage()

    private val subscriptionRepository: SubscriptionRepository = SubscriptionRepositoryImpl(
        FollowingPagingDataSource(subscriptionsApi, subscriptionsStorage),
        FollowersPager(subscriptionsApi, subscriptionsStorage),
        subscriptionsApi,
        subscriptionsStorage,
    )

    /**
     * The followers and following view models share this one subscribe use case, which also gets
     * the storage.
     */
    private val subscribeUseCase = SubscribeInteractor(subscriptionRepository, subscriptionsStorage)

    private val subscriptionsInteractor = SubscriptionsInteractor(subscriptionRepository, authLocalDataSource)

    private val userUseCase = UserInteractor(profileRepository, authLocalDataSource, badgesRepository)

    /**
     * A getter, so each access builds a new ViewModelFactory; its providers still create view
     * models from the same component-scoped objects, so fragments injected at different times see
     * the same state.
     */
    private val viewModelFactory
        get() = ViewModelFactory(
            ImmutableMap.of(
                SubscriptionsViewModel::class.java, provider<BaseViewModel> {
                    // Only the root screen's view model gets the subscriptions interactor and the
                    // user use case; the two tab view models get the subscribe use case instead.
                    SubscriptionsViewModel(
                        subscriptionsInteractor, subscriptionsStorage, userUseCase, authLocalDataSource,
                        resourceResolver, profileAnalytics, profileNavigator
                    )
                },
                FollowersViewModel::class.java, provider<BaseViewModel> {
                    FollowersViewModel(subscribeUseCase, subscriptionsStorage, authLocalDataSource, profileNavigator, profileAnalytics)
                },
                FollowingsViewModel::class.java, provider<BaseViewModel> {
                    FollowingsViewModel(subscribeUseCase, subscriptionsStorage, authLocalDataSource, profileNavigator, profileAnalytics)
                },
            )
        )

    /**
     * The three overloads differ only in fragment type; each sets the same kind of factory.
     */
    fun inject(fragment: SubscriptionsRedesignFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    fun inject(fragment: FollowersRedesignFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    fun inject(fragment: FollowingsRedesignFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    /**
     * Adapts a lambda to Provider, so the lambda runs on each get() and nothing is cached.
     */
    private fun <T> provider(get: () -> T): Provider<T> = object : Provider<T> {
        override fun get(): T = get()
    }
}
