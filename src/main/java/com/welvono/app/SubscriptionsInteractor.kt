package com.welvono.app

class SubscriptionsInteractor(private val subscriptionsRepository: SubscriptionRepository,
                              private val authLocalDataSource: AuthLocalDataSource) : SubscriptionsUseCase {
    /**
     * Nothing is sent when id is 0 and there is no session.
     */
    override suspend fun loadSubscriptions(subscriptionId: String, subscriptionType: FollowType,
                                           id: Long) {
        // an id of 0 falls back to the signed-in user's id
        (if (id == 0L) authLocalDataSource.getSession()?.id else id)?.let {
            // Only FOLLOWING follows; any other FollowType unfollows.
            if (subscriptionType == FollowType.FOLLOWING) subscriptionsRepository.follow(subscriptionId, it)
            else subscriptionsRepository.unfollow(subscriptionId, it)
        }
    }
}
