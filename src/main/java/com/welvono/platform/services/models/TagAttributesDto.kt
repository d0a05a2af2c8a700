/*
 * Pairs an optional tag with an optional benefit; either is null when absent from JSON.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class TagAttributesDto(
  @field:SerializedName("tag")
  val tag: TagDto? = null,

  @field:SerializedName("benefit")
  val benefit: BenefitDto? = null
)
