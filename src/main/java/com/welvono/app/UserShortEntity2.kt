/*
 * Short user record whose two badge lists are optional and default to null.
 */
package com.welvono.app

data class UserShortEntity2(
    val id: kotlin.Long,
    val nickname: kotlin.String,
    val avatar: kotlin.String,
    val profileBadges: kotlin.collections.List<kotlin.Long>? = null,
    val profileBadgeModels: kotlin.collections.List<ProfileBadgeEntity>? = null,
)
