/*
 * Gson-mapped body holding one nullable uuid string, null by default.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class DeleteDevicesDto (

    @SerializedName("uuid")
    val uuid: String? = null

)
