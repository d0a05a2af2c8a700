/*
 * Gson model of a link: required url, optional id and string params.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class LinkDto(
    @SerializedName("url") val url: String,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("params") val params: List<String>? = null
)
