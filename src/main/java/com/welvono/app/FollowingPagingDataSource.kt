/*
 * Pages through the users a given user follows, optionally filtered by search text, and records
 * totals in subscription storage as each page loads. A fresh instance keeps the user id in lastId
 * and the search text in cursor, which the overrides expose as requestTimestamp and the query
 * string.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Subscriptions

class FollowingPagingDataSource(
    subscriptionApi: Subscriptions,
    private val subscriptionsStorage: SubscriptionsStorage,
) : SubscriptionPagingSource(subscriptionApi) {

    override fun reset() {}

    /**
     * A new source for each load generation, for the given user and search text.
     */
    fun createWithUserId(userId: Long, query: String) =
        FollowingPagingDataSource(subscriptionApi, subscriptionsStorage).also {
            it.lastId = userId
            it.cursor = query
        }
    var lastId: Long = 0
    var cursor: String? = null
    override val requestTimestamp get() = lastId
    override fun getQueryString() = cursor

    override suspend fun fetchPage(
        timestamp: Long,
        page: Int,
        pageSize: Int,
        query: String?,
        cursor: Long?,
    ): List<UserShortDto> {
        // Here cursor is the Long? parameter, not the String? search text field that it shadows.
        val subscriptionResponse = subscriptionApi.favouritesByUserId(
            timestamp,
            page,
            pageSize,
            query,
            cursor
        )
        // A missing total counts as 0.
        val total = subscriptionResponse.total?.toInt() ?: 0
        // Only unfiltered loads, with a null or empty query, update the following count and clear
        // the search total; filtered loads store their total as the search total.
        if (query.isNullOrEmpty()) subscriptionsStorage.updateFollowing(total)
        if (query.isNullOrEmpty())
            subscriptionsStorage.setSearchTotal(null)
        else
            subscriptionsStorage.setSearchTotal(total)

        // Null content yields an empty page.
        return subscriptionResponse.content?.map {
            UserShortDto(
                it.id,
                it.nickName,
                it.name,
                it.avatar,
                it.description,
                it.isSubscribed,
                it.profileBadges
            )
        } ?: listOf()
    }
}
