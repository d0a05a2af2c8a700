/*
 * Wraps a nullable list of sections whose entries may themselves be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class StaticsScreenDto(
  @field:SerializedName("sections")
  val sections: kotlin.collections.List<StaticsSectionDto?>? = null
)
