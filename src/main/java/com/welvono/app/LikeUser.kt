package com.welvono.app

/**
 * A user in the likes list of a video. subscribed is null for the signed-in user, who gets no
 * subscribe button.
 */
data class LikeUser(
    val id: Long,
    val name: String,
    val avatarUrl: String?,
    val subscribed: Boolean?,
)
