/*
 * Gson-serialized request naming an effect type, with an optional parameter group name and
 * parameter list.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateAppliedFunctionDto(
  @SerializedName("type")
  val type: EffectType,
  @SerializedName("parameterGroupName")
  val parameterGroupName: String? = null,
  @SerializedName("parameters")
  val parameters: List<ParameterDto>? = null
)
