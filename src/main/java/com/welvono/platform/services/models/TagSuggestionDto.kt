/*
 * Groups tag suggestions into three nullable buckets, read from the JSON keys achievementTags,
 * voteTags and challengeTags.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Any bucket missing from the JSON stays null, so each one is checked on its own.
 */
data class TagSuggestionDto(
  @field:SerializedName("achievementTags")
  val achievementTags: com.welvono.platform.services.models.GroupedTagsSuggestionDto? = null,

  @field:SerializedName("voteTags")
  val voteTags: com.welvono.platform.services.models.GroupedTagsSuggestionDto? = null,

  @field:SerializedName("challengeTags")
  val challengeTags: com.welvono.platform.services.models.GroupedTagsSuggestionDto? = null
)
