/*
 * Gson model of a friend's profile; each field defaults to null, so JSON missing a key leaves it
 * null, and "role" parses into UserRole.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class FriendDto(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("nickname")
    val nickname: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("role")
    val role: UserRole? = null,

    @SerializedName("avatar")
    val avatar: String? = null,

    @SerializedName("description")
    val description: String? = null
)
