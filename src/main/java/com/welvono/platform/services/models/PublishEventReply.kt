/*
 * Holds a publish reply's status, message and error strings; each may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class PublishEventReply(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("errors") val errors: List<String>? = null,
)
