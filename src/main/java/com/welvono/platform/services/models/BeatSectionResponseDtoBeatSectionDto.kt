/*
 * Gson-mapped wrapper that pairs one section's content with a total item count; either may be
 * null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BeatSectionResponseDtoBeatSectionDto(
    @field:SerializedName("content") val content: BeatSectionDto? = null,
    @field:SerializedName("totalItems") val totalItems: Long? = null
)
