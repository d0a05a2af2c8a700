/*
 * Plain data for one user row; isSubscribed is mutable and nullable, and the row shows null as not
 * subscribed.
 */
package com.welvono.platform.uikit.userlistitem

data class UserShortEntity(
    val id: Long,
    val nickname: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val description: String? = null,
    var isSubscribed: Boolean? = null,
    val isMe: Boolean = false,
    val profileBadges: List<Long>? = null,
    val profileBadgeModels: List<ProfileBadgeEntity>? = null
)
