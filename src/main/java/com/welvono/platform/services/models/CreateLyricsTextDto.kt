/*
 * Describes lyrics text to create, by optional genre and keywords, as Gson-mapped JSON.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateLyricsTextDto(
  @field:SerializedName("genre")
  val genre: Genre? = null,
  @field:SerializedName("keywords")
  val keywords: List<String>? = null,
) {
  /**
   * Gson writes each constant as its SerializedName string, which value repeats.
   */
  enum class Genre(val value: String) {
    @SerializedName("POP")
    POP("POP"),

    @SerializedName("RAP")
    RAP("RAP"),

    @SerializedName("CHANSON")
    CHANSON("CHANSON"),

    @SerializedName("ROCK")
    ROCK("ROCK"),
  }
}
