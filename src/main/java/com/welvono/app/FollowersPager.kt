/*
 * Loads pages of a user's followers from the subscriptions API, maps each item to a short user
 * record and reports counts to subscriptions storage. A fresh pager is made per load through
 * createWithUserId, whose user id and query become the request timestamp and query string.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Subscriptions

class FollowersPager(
    subscriptionApi: Subscriptions,
    val subscriptionsStorage: SubscriptionsStorage
): SubscriptionPagingSource(subscriptionApi) {
    override val requestTimestamp: Long
        get() = lastId

    override fun getQueryString() = lastCursor
    
    var lastCursor: String? = null
    
    var lastId: Long = 0

    override fun reset() {
    }

    /**
     * A new source for each load generation, for the given user and search text.
     */
    fun createWithUserId(userId: Long, query: String) =
        FollowersPager(subscriptionApi, subscriptionsStorage).also {
            it.lastId = userId
            it.lastCursor = query
        }
    
    override suspend fun fetchPage(
        userId: Long,
        limit: Int,
        offset: Int,
        cursor: String?,
        sinceId: Long?
    ): List<UserShortDto> {
        val response = subscriptionApi.followersByUserId(
            userId,
            limit,
            offset,
            cursor,
            sinceId
        )

        // With a null or empty cursor this is null; otherwise it is the response total, or 0 when
        // the total is absent, so a total of 42 gives 42.
        val nextOffset = if (cursor.isNullOrEmpty()) null else response.total?.toInt() ?: 0

        // Only an unfiltered load, with no cursor text, updates the stored follower count.
        if (cursor.isNullOrEmpty()) subscriptionsStorage.updateFollowers(response.total?.toInt() ?: 0)
        subscriptionsStorage.setFilteredCount(nextOffset)

        // A null content list yields an empty page.
        return response.content?.map {
            UserShortDto(
                id = it.id,
                nickName = it.nickName,
                name = it.name,
                avatar = it.avatar,
                description = it.description,
                isSubscribed = it.isSubscribed,
                profileBadges = it.profileBadges
            )
        } ?: emptyList()
    }
}
