/*
 * Gives the Gson-mapped body for creating a post.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * All four fields default to null, so CreatePostDto() is valid.
 */
data class CreatePostDto(
  @field:SerializedName("title")
  val title: String? = null,
  @field:SerializedName("description")
  val description: String? = null,
  @field:SerializedName("tags")
  val tags: List<CreateUgcTagModel>? = null,
  @field:SerializedName("mentions")
  val mentions: List<MentionDto>? = null,
)
