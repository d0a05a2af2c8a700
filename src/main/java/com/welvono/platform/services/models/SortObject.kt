/*
 * Holds three nullable Boolean flags that Gson fills from the JSON keys empty, sorted and
 * unsorted.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class SortObject(
  @field:SerializedName("empty")
  val empty: kotlin.Boolean? = null,

  @field:SerializedName("sorted")
  val sorted: kotlin.Boolean? = null,

  @field:SerializedName("unsorted")
  val unsorted: kotlin.Boolean? = null
)
