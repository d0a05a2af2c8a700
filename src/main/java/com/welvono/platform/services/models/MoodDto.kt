/*
 * Holds a mood's optional id, name and emoji string as Gson reads or writes them in JSON.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class MoodDto (

    @SerializedName("id")
    val id: kotlin.Long? = null,

    @SerializedName("name")
    val name: kotlin.String? = null,

    @SerializedName("emoji")
    val emoji: kotlin.String? = null

)
