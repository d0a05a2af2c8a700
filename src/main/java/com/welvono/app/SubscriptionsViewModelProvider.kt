/*
 * Dagger factory that, on each get call, pulls one instance from each of the four providers and
 * builds a new LikeUserSubscriptionUseCase from them in constructor order. Whether those instances
 * are new or shared depends on how each provider is bound.
 */
package com.welvono.app

import com.welvono.platform.stdlib.Dispatchers
import dagger.internal.Factory

class SubscriptionsViewModelProvider(
    subscriptionUseCase: Provider<SubscriptionUseCase>,
    private val likesSnapshotRepository: Provider<LikesSnapshotRepository>,
    private val subscriptionsRepository: Provider<ContextDispatchers>,
    private val dispatchers: Provider<Dispatchers>,
): Factory<LikeUserSubscriptionUseCase> {
    private val subscriptionUseCase: Provider<SubscriptionUseCase> = subscriptionUseCase

    override fun get(): LikeUserSubscriptionUseCase {
        val useCase = subscriptionUseCase.get()
        val snapshots = likesSnapshotRepository.get()
        // The provider named subscriptionsRepository supplies ContextDispatchers, which goes in as
        // the third argument, while the separate Dispatchers fills the fourth.
        val subscriptions = subscriptionsRepository.get()
        val coroutineDispatchers = dispatchers.get()
        return LikeUserSubscriptionUseCase(useCase, snapshots, subscriptions, coroutineDispatchers)
    }
}
