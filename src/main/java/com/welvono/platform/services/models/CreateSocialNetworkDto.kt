/*
 * Pairs a social network id with its type for Gson-mapped JSON; both are required.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateSocialNetworkDto(
  @field:SerializedName("id")
  val id: String,
  @field:SerializedName("type")
  val type: SocialNetworkType,
)
