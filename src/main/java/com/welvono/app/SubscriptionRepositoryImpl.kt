package com.welvono.app

import com.welvono.platform.services.apis.Subscriptions

class SubscriptionRepositoryImpl(
    val followingPagingDataSource: FollowingPagingDataSource,
    val followersPagingDataSource: FollowersPagingDataSource,
    val subscriptionApi: Subscriptions,
    val subscriptionsStorage: SubscriptionsStorage,
) : SubscriptionRepository {

    /**
     * The data source takes currentUserProfileId first, then userId.
     */
    override suspend fun refreshFollowing(userId: String, currentUserProfileId: Long) {
        subscriptionsStorage.replaceFollowing(
            d72(i72()) {
                followingPagingDataSource.createWithUserId(currentUserProfileId, userId)
            }
        )
    }

    /**
     * Same argument order as refreshFollowing: currentUserProfileId, then userId.
     */
    override suspend fun refreshFollowers(userId: String, currentUserProfileId: Long) {
        subscriptionsStorage.replaceFollowers(
            d72(i72()) {
                followersPagingDataSource.createWithUserId(currentUserProfileId, userId)
            }
        )
    }

    /**
     * Calls the API only; subscriptionsStorage is not updated here.
     */
    override suspend fun subscribe(id: Long) {
        subscriptionApi.subscribe(id)
    }

    override suspend fun unsubscribe(id: Long) {
        subscriptionApi.unSubscribe(id)
    }
}
