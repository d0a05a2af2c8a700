/*
 * Gson-mapped screen built from a list of sections, which may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BeatScreenDto(
    @field:SerializedName("sections") val sections: List<BeatSectionDto>? = null
)
