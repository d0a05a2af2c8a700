/*
 * Bundles a UserFullDto with token, refreshToken and an OffsetDateTime expiry, each mapped from
 * its own JSON key by Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class SecurityTokenDto (

    @SerializedName("user")
    val user: UserFullDto? = null,

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("refreshToken")
    val refreshToken: String? = null,

    @SerializedName("expiresAt")
    val expiresAt: OffsetDateTime? = null

)
