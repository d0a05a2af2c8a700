/*
 * Holds a feed user's identity, avatar, subscription flag and optional profile badges.
 */
package com.welvono.app

data class FeedUserEntity(
    val id: Long,
    val nickname: String,
    val avatar: String,
    val isSubscribed: Boolean,
    val profileBadges: List<Long>?,
    val profileBadgeModels: List<ProfileBadgeEntity>?,
)
