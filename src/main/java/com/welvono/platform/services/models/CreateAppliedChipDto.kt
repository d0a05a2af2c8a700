/*
 * Request body describing a chip to apply, serialized by Gson under the annotated keys, where
 * idSubchip and meta are optional and default to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateAppliedChipDto(
  @SerializedName("id")
  val id: Long,
  @SerializedName("type")
  val type: String,
  @SerializedName("name")
  val name: String,
  @SerializedName("startedAt")
  val startedAt: Int,
  @SerializedName("finishedAt")
  val finishedAt: Int,
  @SerializedName("idSubchip")
  val idSubchip: Long? = null,
  @SerializedName("meta")
  val meta: Map<String, Any>? = null
)
