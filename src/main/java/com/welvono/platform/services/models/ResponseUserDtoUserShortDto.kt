/*
 * Same JSON shape as the reactions variant, but each user entry decodes as UserShortDto, and
 * absent keys stay null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseUserDtoUserShortDto(
    @field:SerializedName("users")
    val users: List<UserShortDto>? = null,
    @field:SerializedName("reactionSum")
    val reactionSum: Long? = null,
    @field:SerializedName("total")
    val total: Long? = null,
)
