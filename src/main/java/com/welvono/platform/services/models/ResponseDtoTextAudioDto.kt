/*
 * Pairs a nullable TextAudioDto list from "content" with a nullable "total" Long.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoTextAudioDto(
		@SerializedName("content") val content: List<TextAudioDto>? = null,
		@SerializedName("total") val total: Long? = null
)
