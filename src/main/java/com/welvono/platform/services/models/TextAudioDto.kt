/*
 * Holds a user's text entry, with its genre, a neural-network flag and its last change time, as a
 * Gson-mapped object whose fields all default to null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class TextAudioDto(

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("userId")
    val userId: Long? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("genre")
    val genre: String? = null,

    @SerializedName("isNeuralNetworkApplied")
    val isNeuralNetworkApplied: Boolean? = null,

    @SerializedName("changedAt")
    val changedAt: OffsetDateTime? = null
)
