/*
 * Gson model pairing a nullable UserShortDto with its nullable list of ReactionsDto.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UserReactionsDto(
    @SerializedName("user")
    val user: UserShortDto? = null,
    @SerializedName("reactions")
    val reactions: List<ReactionsDto>? = null
)
