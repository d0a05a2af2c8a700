/*
 * Gson maps "content" to PersonDto items and "total" to a count; both nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoPersonDto(
		@SerializedName("content") val content: List<PersonDto>? = null,
		@SerializedName("total") val total: Long? = null
)
