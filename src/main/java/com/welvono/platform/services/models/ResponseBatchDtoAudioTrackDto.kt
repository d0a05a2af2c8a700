/*
 * Carries audio tracks together with a string batch id and a total. All three fields are nullable,
 * so any key absent from the JSON stays null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ResponseBatchDtoAudioTrackDto (
    @SerializedName("content") val content: List<AudioTrackDto>? = null,
    @SerializedName("batchId") val batchId: String? = null,
    @SerializedName("total") val total: Long? = null
)
