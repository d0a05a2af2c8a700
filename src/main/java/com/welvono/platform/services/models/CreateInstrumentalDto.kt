/*
 * Carries the JSON body for creating an instrumental, with Gson reading each field's
 * SerializedName key.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Only assets has no default and must be passed; every other field defaults to null, which Gson's
 * default settings leave out of the output.
 */
data class CreateInstrumentalDto(
  @field:SerializedName("assets")
  val assets: List<NewAssetDto>,
  @field:SerializedName("tags")
  val tags: List<CreateUgcTagModel>? = null,
  @field:SerializedName("lyrics")
  val lyrics: CreateTextAudioDto? = null,
  @field:SerializedName("beatText")
  val beatText: UseBeatTextDto? = null,
  @field:SerializedName("isDraft")
  val isDraft: Boolean? = null,
  @field:SerializedName("mentions")
  val mentions: List<MentionDto>? = null,
  @field:SerializedName("description")
  val description: String? = null,
  @field:SerializedName("title")
  val title: String? = null,
  @field:SerializedName("isVoteVisible")
  val isVoteVisible: Boolean? = null,
  @field:SerializedName("externalPlatformWebLinks")
  val externalPlatformWebLinks: List<CreateExternalPlatformWebLinkDto>? = null,
)
