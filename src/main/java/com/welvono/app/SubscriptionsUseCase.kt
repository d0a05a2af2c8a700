package com.welvono.app

/**
 * Loads one list of a user's subscriptions, filtered by the search text.
 */
interface SubscriptionsUseCase {
    suspend fun search(subscriptionId: String, subscriptionType: FollowType, id: Long)
}
