/*
 * Wraps one optional text string under the JSON key "text".
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class UpdateTextAudioDto (
    @SerializedName("text")
    val text: String? = null
)
