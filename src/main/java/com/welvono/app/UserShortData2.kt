/*
 * Holds a short user profile; the secondary constructor sets name and profile badges to null and
 * description to an empty string.
 */
package com.welvono.app

data class UserShortData2(
    val id: Long,
    val nickName: String,
    val name: String?,
    val avatar: String,
    val isSubscribed: Boolean,
    val description: String,
    val profileBadges: List<Long>?
){
    /**
     * Declared outside the primary constructor, so equals, hashCode, copy and toString all ignore
     * it.
     */
    var badges: List<ProfileBadgeEntity>? = null

    constructor(
        id: Long,
        nickName: String,
        avatar: String,
        isSubscribed: Boolean
    ): this(
        id = id,
        nickName = nickName,
        name = null,
        avatar = avatar,
        isSubscribed = isSubscribed,
        description = "",
        profileBadges = null
    )

    override fun toString(): String =
        "UserShortData(id=$id, nickName=$nickName, name=$name, avatar=$avatar, isSubscribed=$isSubscribed, description=$description, profileBadges=$profileBadges)"
}
