/*
 * Carries PublishedTextDto items from "content" plus the "total" number; absent keys stay null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoPublishedTextDto(
		@SerializedName("content") val content: List<PublishedTextDto>? = null,
		@SerializedName("total") val total: Long? = null
)
