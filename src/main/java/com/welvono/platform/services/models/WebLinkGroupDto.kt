/*
 * Groups web links under an optional title and icon; the group's three fields may all be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class WebLinkGroupDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("webLinks")
    val webLinks: List<WebLinkDto>? = null,
)
