/*
 * User summary for a topical widget; both badge lists are optional, defaulting to null.
 */
package com.welvono.app

data class TopicalWidgetUserEntity(
    val id: Long,
    val nickname: String,
    val avatar: String,
    val profileBadges: List<Long>? = null,
    val profileBadgeModels: List<ProfileBadgeEntity>? = null,
)
