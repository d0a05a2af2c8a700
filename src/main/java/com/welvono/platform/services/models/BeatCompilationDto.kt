/*
 * Holds a beat compilation's id, title, description and image URL as parsed by Gson; every field
 * is nullable with a null default.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BeatCompilationDto(

    @SerializedName(value = "id") val id: Long? = null,

    @SerializedName(value = "title") val title: String? = null,

    @SerializedName(value = "description") val description: String? = null,

    @SerializedName(value = "imageUrl") val imageUrl: String? = null
)
