/*
 * Gson fills this from JSON with a user reactions list, a reaction sum and a total, each null when
 * absent.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseUserDtoUserReactionsDto(
    @field:SerializedName("users")
    val users: List<UserReactionsDto>? = null,
    @field:SerializedName("reactionSum")
    val reactionSum: Long? = null,
    @field:SerializedName("total")
    val total: Long? = null,
)
