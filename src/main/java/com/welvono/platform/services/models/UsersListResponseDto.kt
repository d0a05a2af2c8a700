/*
 * Maps a JSON list of FriendDto users and a total, both nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UsersListResponseDto(
    @SerializedName("users") val users: List<FriendDto>? = null,
    @SerializedName("total") val total: Long? = null,
)
