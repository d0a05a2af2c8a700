/*
 * Describes a named theme tied to a feed and ordered by position, mapped to JSON through Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ThemeDto(

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("feedId")
    val feedId: String? = null,

    @SerializedName("position")
    val position: Long? = null
)
