/*
 * Gson body that names an app context and the device it runs on. Only appContextId and deviceId
 * are required, and the version, device and user fields default to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class RegisterAppContextRequest(

    @SerializedName("appContextId")
    val appContextId: String,

    @SerializedName("deviceId")
    val deviceId: String,

    @SerializedName("appVersion")
    val appVersion: String? = null,

    @SerializedName("buildVersion")
    val buildVersion: String? = null,

    @SerializedName("deviceName")
    val deviceName: String? = null,

    @SerializedName("deviceOsVersion")
    val deviceOsVersion: String? = null,

    @SerializedName("platform")
    val platform: String? = null,

    @SerializedName("userId")
    val userId: String? = null

)
