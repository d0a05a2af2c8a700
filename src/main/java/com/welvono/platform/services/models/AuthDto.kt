/*
 * Gson-mapped pair of phone number and code, both declared non-null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AuthDto(
    @SerializedName("phoneNumber") val phoneNumber:String,
    @SerializedName("code") val code:String
)
