/*
 * Gson body carrying a device UUID and an ID token; neither may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class GoogleIdTokenAuthDto(
    @SerializedName("deviceUuid") val deviceUuid: String,
    @SerializedName("idToken") val idToken: String
)
