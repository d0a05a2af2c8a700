/*
 * Holds the request body for creating a content item as one immutable value that Gson maps to and
 * from JSON. Only userId, contentVideoType, ageLevel and idInLoader must be passed at
 * construction. Every other property is nullable and defaults to null, so a caller sets just the
 * fields a given request needs, using named arguments. Each SerializedName key repeats its
 * property name, which fixes the JSON key even if the Kotlin property is renamed or shrunk.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode, toString and copy cover all 44 constructor properties.
 * copy(title = "x") therefore derives a changed request without restating the four required
 * values. List properties keep whatever list instance the caller passed. The property named
 * private is legal because private is only a modifier keyword in Kotlin, and its JSON key is also
 * "private".
 */
data class CreateContentDto(
  @SerializedName("userId") val userId: Long,
  @SerializedName("contentVideoType") val contentVideoType: ContentVideoType,
  @SerializedName("ageLevel") val ageLevel: AgeLevelType,
  @SerializedName("idInLoader") val idInLoader: String,
  @SerializedName("parentContentId") val parentContentId: Long? = null,
  @SerializedName("audioTrackId") val audioTrackId: Long? = null,
  @SerializedName("lyrics") val lyrics: CreateTextAudioDto? = null,
  @SerializedName("beatText") val beatText: UseBeatTextDto? = null,
  @SerializedName("authorsName") val authorsName: List<String>? = null,
  @SerializedName("audioTone") val audioTone: AudioTrackToneDto? = null,
  @SerializedName("authors") val authors: List<PersonDto>? = null,
  @SerializedName("producers") val producers: List<PersonDto>? = null,
  @SerializedName("similarMusicians") val similarMusicians: List<PersonDto>? = null,
  @SerializedName("libraryIds") val libraryIds: List<Long>? = null,
  @SerializedName("moodIds") val moodIds: List<Long>? = null,
  @SerializedName("tagNames") val tagNames: List<String>? = null,
  @SerializedName("title") val title: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("periods") val periods: List<PeriodDto>? = null,
  @SerializedName("cover") val cover: String? = null,
  @SerializedName("loaderContentStatusEnum") val loaderContentStatusEnum: LoaderContentStatusType? = null,
  @SerializedName("isPromo") val isPromo: Boolean? = null,
  @SerializedName("contentType") val contentType: ContentType? = null,
  @SerializedName("contentCategory") val contentCategory: ContentCategory? = null,
  @SerializedName("trackType") val trackType: TrackType? = null,
  @SerializedName("audioToneId") val audioToneId: Long? = null,
  @SerializedName("audioBpm") val audioBpm: Int? = null,
  @SerializedName("appliedFunctions") val appliedFunctions: List<CreateAppliedFunctionDto>? = null,
  @SerializedName("isDraft") val isDraft: Boolean? = null,
  @SerializedName("isPrivateGroup") val isPrivateGroup: Boolean? = null,
  @SerializedName("isVoteVisible") val isVoteVisible: Boolean? = null,
  @SerializedName("childSorting") val childSorting: ChildSortingType? = null,
  @SerializedName("childSortBy") val childSortBy: ChildSortByType? = null,
  @SerializedName("appliedChips") val appliedChips: List<CreateAppliedChipDto>? = null,
  @SerializedName("contentId") val contentId: Long? = null,
  @SerializedName("audioNewPeriod") val audioNewPeriod: Int? = null,
  @SerializedName("mentions") val mentions: List<MentionDto>? = null,
  @SerializedName("links") val links: List<LinkDto>? = null,
  @SerializedName("assets") val assets: List<CreateAssetDto>? = null,
  @SerializedName("usingHeadphones") val usingHeadphones: Boolean? = null,
  @SerializedName("freestyleLyrics") val freestyleLyrics: List<String>? = null,
  @SerializedName("themeId") val themeId: Long? = null,
  @SerializedName("controlStatus") val controlStatus: ControlStatusType? = null,
  @SerializedName("private") val private: Boolean? = null
)
