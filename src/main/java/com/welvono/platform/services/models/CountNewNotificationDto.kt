/*
 * Holds the count Gson reads from the JSON key "total", or null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CountNewNotificationDto(
  @SerializedName("total")
  val total: Long? = null
)
