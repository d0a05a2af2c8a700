/*
 * Gson body that registers a device by id and type, with an optional push token.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class RegisterDeviceDto(

    @SerializedName("deviceId")
    val deviceId: String,

    @SerializedName("deviceType")
    val deviceType: DeviceType,

    @SerializedName("pushToken")
    val pushToken: String? = null

)
