/*
 * Maps a JSON response carrying one nullable contentId through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseCreateCameoDto(

    @field:SerializedName("contentId")
    val contentId: Long? = null,

)
