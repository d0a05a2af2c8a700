/*
 * Gson-mapped external-platform web link body, where both the platform id and the URL default to
 * null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateExternalPlatformWebLinkDto(
    @SerializedName("externalPlatformId") val externalPlatformId: Long? = null,
    @SerializedName("url") val url: String? = null
)
