/*
 * Carries a URL to shorten and an optional lifetime in seconds.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ShortenUrlRequest(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("ttlSeconds")
    val ttlSeconds: Int? = null
)
