package com.welvono.app

/**
 * The followers and following lists of a user, and the subscribe calls behind their buttons.
 * The String parameter of the refresh calls is the search text.
 */
interface SubscriptionRepository {
    suspend fun refreshFollowing(userId: String, currentUserProfileId: Long)

    suspend fun refreshFollowers(userId: String, currentUserProfileId: Long)

    suspend fun subscribe(id: Long)

    suspend fun unsubscribe(id: Long)
}
