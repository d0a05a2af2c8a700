/*
 * Holds a Gson payload with one required deviceUuid string.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AnonymousLoginDto(

    @SerializedName("deviceUuid")
    val deviceUuid: String

)
