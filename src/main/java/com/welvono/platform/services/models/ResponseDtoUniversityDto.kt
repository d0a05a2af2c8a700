/*
 * Gson maps "content" to UniversityDto items and "total" to a Long, both defaulting to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoUniversityDto(
		@SerializedName("content") val content: List<UniversityDto>? = null,
		@SerializedName("total") val total: Long? = null
)
