/*
 * Short profile record of a user; copyWithSubscription builds a new instance that changes only the
 * subscription flag and takes every other field from the given data.
 */
package com.welvono.app

data class UserShortData(
    val id: Long,
    val nickName: String,
    val name: String?,
    val avatar: String,
    val isSubscribed: Boolean,
    val description: String,
    val profileBadges: List<Long>?
) {
    companion object {
        fun copyWithSubscription(
            data: UserShortData,
            isSubscribed: Boolean,
        ) = UserShortData(
            id = data.id,
            nickName = data.nickName,
            name = data.name,
            avatar = data.avatar,
            isSubscribed = isSubscribed,
            description = data.description,
            profileBadges = data.profileBadges
        )
    }
}
