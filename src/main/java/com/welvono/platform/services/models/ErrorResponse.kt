/*
 * Gson-mapped error body; timestamp, errorType, Int status and message are all nullable, with null
 * constructor defaults.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class ErrorResponse (

    @SerializedName("timestamp")
    val timestamp: OffsetDateTime? = null,

    @SerializedName("errorType")
    val errorType: String? = null,

    @SerializedName("status")
    val status: Int? = null,

    @SerializedName("message")
    val message: String? = null

)
