/*
 * Gives the Gson-mapped body for creating a promo from optional tags, description and mentions.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreatePromoDto(
  @field:SerializedName("tags")
  val tags: List<CreateUgcTagModel>? = null,
  @field:SerializedName("description")
  val description: String? = null,
  @field:SerializedName("mentions")
  val mentions: List<MentionDto>? = null,
)
