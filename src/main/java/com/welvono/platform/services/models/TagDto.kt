/*
 * Carries one tag's descriptive fields and counters as Gson reads them; every property is
 * nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * viewCount is a Long while userCount and contentCount are Int, so counts beyond the Int range fit
 * only in viewCount.
 */
data class TagDto(
  @field:SerializedName("id")
  val id: kotlin.Long? = null,

  @field:SerializedName("name")
  val name: kotlin.String? = null,

  @field:SerializedName("type")
  val type: kotlin.String? = null,

  @field:SerializedName("description")
  val description: kotlin.String? = null,

  @field:SerializedName("image")
  val image: kotlin.String? = null,

  @field:SerializedName("userCount")
  val userCount: kotlin.Int? = null,

  @field:SerializedName("contentCount")
  val contentCount: kotlin.Int? = null,

  @field:SerializedName("viewCount")
  val viewCount: kotlin.Long? = null,

  @field:SerializedName("createdAt")
  val createdAt: java.time.OffsetDateTime? = null
)
