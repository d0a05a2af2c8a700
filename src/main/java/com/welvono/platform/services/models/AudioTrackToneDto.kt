/*
 * Gson-mapped tone entry pairing an id with a name, both nullable.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AudioTrackToneDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null
)
