/*
 * Maps a shortened-link JSON object: url, hash and original as strings, plus an expiresAt time
 * kept with its offset.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class ShortenedUrl(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("hash")
    val hash: String? = null,
    @SerializedName("original")
    val original: String? = null,
    @SerializedName("expiresAt")
    val expiresAt: OffsetDateTime? = null

)
