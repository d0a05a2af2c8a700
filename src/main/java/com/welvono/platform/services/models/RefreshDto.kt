/*
 * Gson model holding a token, a refresh token and an expiry time, each null when absent from the
 * JSON.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class RefreshDto(

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("refreshToken")
    val refreshToken: String? = null,

    @SerializedName("expiresAt")
    val expiresAt: OffsetDateTime? = null

)
