/*
 * Builds the likes screen's objects by hand and injects them into LikesFragment. A single
 * LikesSnapshotRepository is shared by the paging source factory, the snapshot provider and the
 * subscription factory, so they all read and write the same list of users. The paging processor is
 * made once, when the component is built. The view model factory builds a new LikesViewModel each
 * time it is asked, over that shared processor.
 */
package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.features.likes.presentation.LikesFragment
import com.welvono.features.likes.presentation.LikesViewModel
import com.welvono.modules.network.di.NetworkModule
import com.welvono.modules.network.di.NetworkModule_ProvideReactionsFactory
import com.welvono.platform.stdlib.Dispatchers
import okhttp3.OkHttpClient

/**
 * The graph of the likes screen, kept while the screen is open: one list of users who liked the
 * video, paged from the reactions API.
 */
class LikesComponent(
    okHttpClient: DependencyProvider<OkHttpClient>,
    authLocalDataSource: AuthLocalDataSource,
    subscriptionUseCase: SubscriptionUseCase,
    subscriptionsRepository: ContextDispatchers,
    dispatchers: Dispatchers,
    private val authNavigationUseCase: AuthNavigationUseCase,
    private val profileNavigator: ProfileNavigator,
) : PreviewEngine {

    /**
     * A single instance for each component; every provider below returns this same object rather
     * than a new one.
     */
    private val likesSnapshotRepository = LikesSnapshotRepository()

    private val pagingSourceFactory = LikeUsersPagingSourceFactory(
        NetworkModule_ProvideReactionsFactory.create(NetworkModule(), okHttpClient),
        provider2 { likesSnapshotRepository },
        provider2 { UserReactionsMapper(authLocalDataSource) },
    )

    /**
     * get() runs here once, so every view model from this component shares the same processor.
     */
    private val pagingProcessor = LikesPagingDataProcessorFactory(provider { pagingSourceFactory.get() }).get()

    private val subscriptionUseCaseFactory = SubscriptionsViewModelProvider(
        provider { subscriptionUseCase },
        provider { likesSnapshotRepository },
        provider { subscriptionsRepository },
        provider { dispatchers },
    )

    fun inject(fragment: LikesFragment) {
        fragment.profileNavigator = profileNavigator
        fragment.viewModelFactory = ViewModelFactory(
            ImmutableMap.of(LikesViewModel::class.java, provider<BaseViewModel> {
                // Runs each time the factory is asked for a LikesViewModel; the cast relies on the
                // snapshot provider returning a LikesSnapshotHolder.
                LikesViewModel(
                    LikesSnapshotProvider(provider { likesSnapshotRepository }).get() as LikesSnapshotHolder,
                    LikesViewModelProvider(provider { pagingProcessor }).get(),
                    subscriptionUseCaseFactory.get(),
                    authNavigationUseCase,
                )
            })
        )
    }

    /**
     * get() calls the lambda on every call; lambdas that return a stored field therefore hand out
     * the same object each time.
     */
    private fun <T> provider(get: () -> T): Provider<T> = object : Provider<T> {
        override fun get(): T = get()
    }

    private fun <T> provider2(get: () -> T): Provider2<T> = object : Provider2<T> {
        override fun get(): T = get()
    }
}
