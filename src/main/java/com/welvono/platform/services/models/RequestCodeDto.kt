/*
 * Pairs a device UUID with a phone number as two required, non-null JSON string fields.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class RequestCodeDto(
    @SerializedName("deviceUuid") val deviceUuid : String,
    @SerializedName("phoneNumber") val phoneNumber : String
)
