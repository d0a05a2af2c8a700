/*
 * Gson model for a compact user view: a required id plus a nullable nickname, name, avatar,
 * description, subscription flag, badge ids and follower count.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Only id lacks a default, so Kotlin callers must always pass it.
 */
data class UserShortDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("nickName")
    val nickName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("isSubscribed")
    val isSubscribed: Boolean? = null,
    @SerializedName("profileBadges")
    val profileBadges: List<Long>? = null,
    @SerializedName("countFollowers")
    val countFollowers: Int? = null
)
