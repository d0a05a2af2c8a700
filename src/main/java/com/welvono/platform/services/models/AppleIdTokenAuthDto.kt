/*
 * Pairs a device UUID with an authorization code for Gson JSON mapping.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AppleIdTokenAuthDto(

    @SerializedName("deviceUuid") val deviceUuid: String,
    @SerializedName("authorizationCode") val authorizationCode: String

)
