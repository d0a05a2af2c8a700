/*
 * Holds UserFullPublicDto items from "content" and the "total" count, both nullable for Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoUserFullPublicDto(
		@SerializedName("content") val content: List<UserFullPublicDto>? = null,
		@SerializedName("total") val total: Long? = null
)
