/*
 * Gives the Gson-mapped body for creating a reaction.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Only count is required; id and stickerId may be null.
 */
data class CreateReactionDto(
  @field:SerializedName("count")
  val count: Int,
  @field:SerializedName("id")
  val id: Long? = null,
  @field:SerializedName("stickerId")
  val stickerId: Long? = null,
)
