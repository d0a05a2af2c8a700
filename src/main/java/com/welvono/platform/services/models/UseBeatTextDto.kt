/*
 * Gson model pairing a required id with a TextType; neither field is nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UseBeatTextDto (
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: TextType
)
