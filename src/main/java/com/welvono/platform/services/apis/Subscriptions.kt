/*
 * Wraps the subscription endpoints: paged lists of a user's followers and of the users they
 * follow, plus following and unfollowing one user. Each method is a single call to the base
 * client's request helper, which builds the URL and maps the JSON answer.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.ResponseDtoUserShortOffsetDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Followers, followings and (un)following. */
class Subscriptions(client: OkHttpClient) : ApiClient(client) {
    /**
     * Any argument left null is dropped from the query, so passing only limit = 20 sends just
     * ?limit=20.
     */
    suspend fun followersByUserId(
        userId: Long,
        limit: Int? = null,
        offset: Int? = null,
        nickname: String? = null,
        sinceId: Long? = null,
    ): ResponseDtoUserShortOffsetDto = request(
        "GET", "subscriptions/$userId/followers",
        mapOf("limit" to limit, "offset" to offset, "nickname" to nickname, "sinceId" to sinceId),
    )

    /** The users that [userId] follows. */
    suspend fun favouritesByUserId(
        userId: Long,
        limit: Int? = null,
        offset: Int? = null,
        nickname: String? = null,
        sinceId: Long? = null,
    ): ResponseDtoUserShortOffsetDto = request(
        "GET", "subscriptions/$userId/favourites",
        mapOf("offset" to offset, "limit" to limit, "nickname" to nickname, "sinceId" to sinceId),
    )

    /**
     * POST with no body: the base client sends an empty body, and the Unit result skips parsing
     * the answer.
     */
    suspend fun subscribe(userId: Long): Unit = request("POST", "subscriptions/$userId")

    /**
     * DELETE goes without a body; a 4xx answer throws ClientException.
     */
    suspend fun unSubscribe(userId: Long): Unit = request("DELETE", "subscriptions/$userId")
}
