/*
 * Holds a banner's id, name, link and image as parsed by Gson, with every field nullable and null
 * by default.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BannerShortDto(

    @SerializedName(value = "id") val id: Long? = null,

    @SerializedName(value = "name") val name: String? = null,

    @SerializedName(value = "link") val link: String? = null,

    @SerializedName(value = "image") val image: String? = null
)
