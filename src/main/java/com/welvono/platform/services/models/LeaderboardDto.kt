/*
 * Gson model of a leaderboard page: ranked rows, the current user's row held apart, the
 * participant total and the last recalculation time.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class LeaderboardDto(
    @SerializedName("rows") val rows: List<LeaderboardRowDto>? = null,
    @SerializedName("currentUserRow") val currentUserRow: LeaderboardRowDto? = null,
    @SerializedName("totalParticipants") val totalParticipants: Int? = null,
    @SerializedName("lastRecalculationDate") val lastRecalculationDate: OffsetDateTime? = null
)
