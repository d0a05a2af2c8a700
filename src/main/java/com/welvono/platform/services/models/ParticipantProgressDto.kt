/*
 * Carries a participant's progress from JSON: character, punch and lives counts, and trophies,
 * each under its SerializedName key.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ParticipantProgressDto(
    @SerializedName("character") val character: CharacterDto? = null,
    @SerializedName("punchCount") val punchCount: Int? = null,
    @SerializedName("livesCount") val livesCount: Int? = null,
    @SerializedName("trophies") val trophies: List<TrophyDto>? = null,
)
