/*
 * Holds a short user profile; isMe defaults to false and isSubscribed is mutable.
 */
package com.welvono.app

data class UserShortDto(
    val id: Long,
    val nickName: String?,
    val name: String?,
    val avatar: String?,
    val description: String?,
    var isSubscribed: Boolean?,
    val profileBadges: List<Long>?,
    val isMe: Boolean = false,
)
