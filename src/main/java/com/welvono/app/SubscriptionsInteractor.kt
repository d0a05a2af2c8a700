package com.welvono.app

class SubscriptionsInteractor(private val subscriptionsRepository: SubscriptionRepository,
                              private val authLocalDataSource: AuthLocalDataSource) : SubscriptionsUseCase {
    /**
     * Nothing is sent when id is 0 and there is no session.
     */
    override suspend fun search(subscriptionId: String, subscriptionType: FollowType,
                                           id: Long) {
        // an id of 0 falls back to the signed-in user's id
        (if (id == 0L) authLocalDataSource.getUser()?.id else id)?.let {
            // FOLLOWING loads the following list; any other FollowType loads the followers.
            if (subscriptionType == FollowType.FOLLOWING) subscriptionsRepository.refreshFollowing(subscriptionId, it)
            else subscriptionsRepository.refreshFollowers(subscriptionId, it)
        }
    }
}
