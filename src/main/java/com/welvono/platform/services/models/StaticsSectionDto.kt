/*
 * Describes one section as Gson reads it from JSON: text fields, three typed item lists, a string
 * map and a contentType value; every property is nullable, and keys missing from the JSON stay
 * null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class StaticsSectionDto(
  @field:SerializedName("id")
  val id: kotlin.Long? = null,

  @field:SerializedName("title")
  val title: kotlin.String? = null,

  @field:SerializedName("description")
  val description: kotlin.String? = null,

  @field:SerializedName("contentType")
  val contentType: ContentType? = null,

  @field:SerializedName("image")
  val image: kotlin.String? = null,

  @field:SerializedName("videos")
  val videos: kotlin.collections.List<com.welvono.platform.services.models.ContentChipzDto>? = null,

  @field:SerializedName("users")
  val users: kotlin.collections.List<com.welvono.platform.services.models.UserShortDto>? = null,

  @field:SerializedName("banners")
  val banners: kotlin.collections.List<com.welvono.platform.services.models.BannerShortDto>? = null,

  @field:SerializedName("attributes")
  val attributes: kotlin.collections.Map<String, kotlin.String>? = null
) {
  /**
  * 
  *
  * Values: VIDEO,USER,BANNER,AUDIO_TRACK,BUTTON,COMPILATION,ARTIST
  */
  enum class ContentType(val value: kotlin.String) {
    /**
     * Gson matches each JSON string exactly against these SerializedName values, so a string not
     * listed here deserializes as a null contentType rather than failing; value repeats the same
     * text as the constant's name.
     */
    @SerializedName("VIDEO") VIDEO("VIDEO"),
    @SerializedName("USER") USER("USER"),
    @SerializedName("BANNER") BANNER("BANNER"),
    @SerializedName("AUDIO_TRACK") AUDIO_TRACK("AUDIO_TRACK"),
    @SerializedName("BUTTON") BUTTON("BUTTON"),
    @SerializedName("COMPILATION") COMPILATION("COMPILATION"),
    @SerializedName("ARTIST") ARTIST("ARTIST");
  }
}
