/*
 * Holds lyric text, a genre and a neural-network flag as Gson-mapped JSON fields.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateTextAudioDto (
    @SerializedName("text" ) val text : String? = null,
    @SerializedName("genre" ) val genre : GenreDto? = null,
    @SerializedName("isNeuralNetworkApplied" ) val isNeuralNetworkApplied : Boolean? = null
)
