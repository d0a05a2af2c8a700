/*
 * Gson maps "content" to UserShortDto items, plus a "total" count and an "offset" Long; all three
 * are nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoUserShortOffsetDto(
		@SerializedName("content") val content: List<UserShortDto>? = null,
		@SerializedName("total") val total: Long? = null,
		@SerializedName("offset") val offset: Long? = null
)
