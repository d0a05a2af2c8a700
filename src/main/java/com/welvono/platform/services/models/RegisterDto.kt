/*
 * Gson body with the nickname for a new user, sent by Users.createUser.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class RegisterDto(

    @SerializedName("nickname")
    val nickname: String

)
