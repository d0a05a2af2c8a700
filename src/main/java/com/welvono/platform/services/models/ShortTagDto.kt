/*
 * Holds a tag's required numeric id and optional name for JSON mapping.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ShortTagDto (
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String? = null
)
