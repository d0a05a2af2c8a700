/*
 * Describes one web link mapped from JSON; id is declared as a non-null Long, while the platform
 * id, name, icon and url default to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class WebLinkDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("externalPlatformId")
    val externalPlatformId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("url")
    val url: String? = null,
)
