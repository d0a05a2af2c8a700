/*
 * Short user record in which only id is required; isSubscribed is the only mutable field.
 */
package com.welvono.app

data class UserShortEntity(
    val id: Long, val nickname: String? = null, val name: String? = null,
    val avatar: String? = null, val description: String? = null, var isSubscribed: Boolean? = null,
    val isMe: Boolean = false,
    val profileBadges: List<Long>? = null,
    val profileBadgeModels: List<ProfileBadgeEntity>? = null
)
