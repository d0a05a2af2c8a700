/*
 * Carries a track title and user agreement URL, both required, plus an optional tempo and tone for
 * a loader request.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AudioTrackLoaderRequest(
    @SerializedName("title") val title: String,
    @SerializedName("userAgreementUrl") val userAgreementUrl: String,
    @SerializedName("audioBpm") val audioBpm: Int? = null,
    @SerializedName("audioTrackTone") val audioTrackTone: String? = null
)
