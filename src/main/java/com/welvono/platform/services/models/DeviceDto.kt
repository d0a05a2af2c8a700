/*
 * Gson-mapped device record; id is a non-null Long, while userId, token, uuid and the DeviceType
 * are nullable with null defaults.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class DeviceDto (

    @SerializedName("id")
    val id: Long,

    @SerializedName("userId")
    val userId: Long? = null,

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("deviceType")
    val deviceType: DeviceType? = null,

    @SerializedName("uuid")
    val uuid: String? = null

)
