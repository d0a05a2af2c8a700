/*
 * Gson model pairing a genre's id with its name; either may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class GenreDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null
)
