/*
 * Gson model for one lyrics entry; JSON missing a key leaves that field null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class FreestyleLyricsDto(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("lyrics")
    val lyrics: String? = null
)
