/*
 * Reads UgcRepliesCountDto entries from "content" and a count from "total"; either may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoUgcRepliesCountDto(
		@SerializedName("content") val content: List<UgcRepliesCountDto>? = null,
		@SerializedName("total") val total: Long? = null
)
