/*
 * Holds a Gson-parsed reply: a NotificationFullDto list under "content" and a "total" count.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseDtoNotificationFullDto(
		@SerializedName("content") val content: List<NotificationFullDto>? = null,
		@SerializedName("total") val total: Long? = null
)
