/*
 * Adds and removes reactions on content and lists the users who reacted, all under
 * contents/{id}/reactions.
 */
package com.welvono.platform.services.apis

import com.welvono.platform.services.models.CreateReactionDto
import com.welvono.platform.services.models.ResponseUserDtoUserReactionsDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Reactions (likes) on content. */
class Reactions(client: OkHttpClient) : ApiClient(client) {
    /**
     * Same path as deleteReaction; the reaction DTO is the POST body.
     */
    suspend fun createReaction(id: Long, reaction: CreateReactionDto): Unit =
        request("POST", "contents/$id/reactions", body = reaction)

    /**
     * Removal sends no body; the reaction type goes as a query value instead.
     */
    suspend fun deleteReaction(id: Long, type: Int): Unit =
        request("DELETE", "contents/$id/reactions", mapOf("type" to type))

    /** The users who reacted to the content. */
    suspend fun getContentReactionUsersDetails(id: Long, limit: Int? = null, offset: Int? = null): ResponseUserDtoUserReactionsDto =
        request("GET", "contents/$id/reactions/users", mapOf("limit" to limit, "offset" to offset))
}
