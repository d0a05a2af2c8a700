/*
 * One leaderboard entry mapped by Gson; every field is nullable and defaults to null, so a key
 * missing from the JSON leaves its field null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class LeaderboardRowDto(
    @SerializedName("position") val position: Int? = null,
    @SerializedName("userId") val userId: Long? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("character") val character: CharacterDto? = null,
    @SerializedName("punchCount") val punchCount: Int? = null,
    @SerializedName("reactionsCount") val reactionsCount: Int? = null
)
