/*
 * Gson fills this with SearchSuggestDto entries and a "total" count, each possibly null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoSearchSuggestDto(
		@SerializedName("content") val content: List<SearchSuggestDto>? = null,
		@SerializedName("total") val total: Long? = null
)
