/*
 * Gson body with a device id and a refresh token, both required.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class RefreshTokenDto(

    @SerializedName("deviceId")
    val deviceId: String,

    @SerializedName("refreshToken")
    val refreshToken: String

)
