/*
 * Repository that refreshes a user's following and followers lists by handing new Pagers to
 * SubscriptionsStorage, which replaces the previous ones. subscribe and unsubscribe pass the id
 * straight to the Subscriptions API.
 */
package com.welvono.app

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.welvono.platform.services.apis.Subscriptions

class SubscriptionRepositoryImpl(
    val followingPagingDataSource: FollowingPagingDataSource,
    val followersPagingDataSource: FollowersPager,
    val subscriptionApi: Subscriptions,
    val subscriptionsStorage: SubscriptionsStorage,
) : SubscriptionRepository {

    override suspend fun refreshFollowing(userId: String, currentUserProfileId: Long) {
        subscriptionsStorage.replaceFollowing(
            Pager(PagingConfig(PAGE_SIZE)) {
                followingPagingDataSource.createWithUserId(currentUserProfileId, userId)
            }
        )
    }

    override suspend fun refreshFollowers(userId: String, currentUserProfileId: Long) {
        subscriptionsStorage.replaceFollowers(
            Pager(PagingConfig(PAGE_SIZE)) {
                followersPagingDataSource.createWithUserId(currentUserProfileId, userId)
            }
        )
    }

    override suspend fun subscribe(id: Long) {
        subscriptionApi.subscribe(id)
    }

    override suspend fun unsubscribe(id: Long) {
        subscriptionApi.unSubscribe(id)
    }

    companion object {
        /**
         * Page size used by both Pagers.
         */
        private const val PAGE_SIZE = 20
    }
}
